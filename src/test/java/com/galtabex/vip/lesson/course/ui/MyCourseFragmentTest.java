/*
 * Hosts the course list fragment in a bare activity and drives it against the local server: a
 * signed-in user gets three courses, taps through to today's lessons and to a class, confirms one
 * course through a dialog and narrows the list by a category chosen from a popup; without sign-in
 * the error view shows and the adapter stays empty. setUp creates a new fragment for each test and
 * only open() attaches it, so sign-in and qualifier changes made before open() apply to its first
 * load.
 */
package com.galtabex.vip.lesson.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.list.ui.ListHost;
import com.galtabex.vip.lesson.daylesson.ui.DayLessonActivity;
import com.galtabex.vip.lesson.lessondetail.model.bean.Course;
import com.galtabex.vip.login.LoginActivityTest;
import com.galtabex.vip.new11.vipClass.ui.VipClassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {

    private MyCourseFragment fragment;

    /** MainActivity's part: the host follows the list's header. */
    public static class Host extends FragmentActivity implements ListHost {
        public void showHeaderSlowly() {
        }

        public void dismissHeaderSlowly() {
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        fragment = new MyCourseFragment();
    }

    private ListView open() {
        FragmentActivity host = Robolectric.setupActivity(Host.class);
        // Executing the pending transaction right away creates the fragment's views before open()
        // returns its list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment.getBinding().listView;
    }

    private Course course(int row) {
        // Rows are counted from the adapter, so headers are not included; clicks on the ListView
        // must add getHeaderViewsCount.
        return (Course) fragment.getPresenter().getAdapter().getItem(row);
    }

    @Test
    public void listsTheUsersCoursesConfirmsOneAndNarrowsByCategory() throws Exception {
        LoginActivityTest.signIn("abc123", new Intent());
        RuntimeEnvironment.setQualifiers("+land");
        ListView list = open();
        TestServer.waitFor(() -> fragment.getPresenter().getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, fragment.getNewHomeworkVisibility());
        list.findViewById(R.id.today_lesson).performClick();
        assertEquals(DayLessonActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Selecting the first data row scrolls the header out; after idling the fragment reports
        // it hidden.
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isHeaderVisible());

        // Clicking the first course row opens the class screen with the course's class id as a
        // string extra, here 1001.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent vipClass = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(VipClassActivity.class.getName(), vipClass.getComponent().getClassName());
        assertEquals("1001", vipClass.getStringExtra("class_id"));

        // The second course's click shows a tip dialog; confirming it sends the request, and
        // waitFor polls until course 1 reports confirmed.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_confirm).performClick();
        TestServer.waitFor(() -> course(1).isConfirmed());

        fragment.onFloatMarkerClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 2 of the category popup narrows the list to a single course titled 四级词汇速记.
        categories.performItemClick(null, 2, 2);
        TestServer.waitFor(() -> fragment.getPresenter().getAdapter().getCount() == 1);
        assertEquals("四级词汇速记", course(0).getTitle());
    }

    @Test
    public void showsNoCoursesWithoutSignIn() throws Exception {
        open();
        // Without sign-in the load fails, so the error view appears and the adapter holds no rows.
        TestServer.waitFor(() -> fragment.getBinding().errorView.getVisibility() == View.VISIBLE);
        assertTrue(fragment.getPresenter().getAdapter().isEmpty());
    }
}
