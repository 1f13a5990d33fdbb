/*
 * Hosts HomeFragment in a bare FragmentActivity and checks it against TestServer. The tests cover
 * the first course page and a pull-to-refresh, and paging in more courses when the last row is
 * selected. They also cover the header image and category grid opening their pages, and recovery
 * from the error page once the server is back. The last test checks that a uid the server rejects
 * is cleared before the list loads. courses() reads the presenter's adapter, so the counts are of
 * loaded courses, not of list rows.
 */
package com.galtabex.vip.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.category.ui.BaseCategoryActivity;
import com.galtabex.vip.common.ui.WebViewActivity;
import com.galtabex.vip.databinding.HomeListHeaderBinding;
import com.galtabex.vip.databinding.LayoutListBinding;
import com.galtabex.vip.home.presenter.HomePresenter;
import com.galtabex.vip.push.model.ActionExtraHelper;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsTheServersCoursesAndTheNextPageAtTheEndOfTheList() throws Exception {
        HomeFragment home = open();
        LayoutListBinding list = home.getBinding();
        TestServer.waitFor(() -> list.ptrLayout.getVisibility() == View.VISIBLE);
        // The first page holds 10 courses.
        assertEquals(10, courses(home));
        list.ptrLayout.autoRefresh();
        TextView status = list.ptrLayout.findViewById(R.id.status_text);
        // Each poll advances the main looper by 300 ms, letting the refresh header's animation and
        // status updates run until the done text shows.
        TestServer.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); return "刷新完成".contentEquals(status.getText()); });
        assertEquals(R.drawable.loading1, shadowOf(((ImageView) list.ptrLayout.findViewById(R.id.anim_image)).getDrawable()).getCreatedFromResId());

        // Selecting the last row triggers the next page, which brings two more courses for 12 in
        // all.
        list.listView.setSelection(list.listView.getCount() - 1);
        TestServer.waitFor(() -> courses(home) == 12);
        // The list's adapter also counts the header row, so position 12 is read as the last of the
        // 12 courses.
        TextView last = list.listView.getAdapter().getView(12, null, list.listView).findViewById(R.id.course_title);
        assertEquals("四六级试听课", last.getText().toString());
        // A load error after data has loaded must leave the list and its adapter in step.
        home.onLoadError(-1, "");
        assertEquals(list.listView.getAdapter().getCount(), list.listView.getCount());
    }

    @Test
    public void theHeaderOpensItsPageAndItsCategories() throws Exception {
        HomeFragment home = open();
        ImageView image = home.getView().findViewById(R.id.header_image);
        TestServer.waitFor(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        image.performClick();
        Intent page = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/static/spring.html", page.getStringExtra("url"));

        HomeListHeaderBinding header = ((HomePresenter) home.getPresenter()).getHeaderBinding();
        assertEquals(8, header.categoryGrid.getChildCount());
        // The second grid cell is the CET category. Its click passes the category's JSON action as
        // the extra.
        TextView cet = (TextView) header.categoryGrid.getChildAt(1);
        assertEquals("四六级", cet.getText().toString());

        cet.performClick();

        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(BaseCategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"target\":\"cet\"}", started.getStringExtra(ActionExtraHelper.KEY_EXTRA));
    }

    @Test
    public void theErrorPagesRetryBringsTheHeaderPictureBack() throws Exception {
        // With the server down, the first load fails, so the error page shows and the header image
        // is hidden.
        TestServer.stop();
        HomeFragment home = open();
        View image = home.getView().findViewById(R.id.header_image);
        TestServer.waitFor(() -> home.getBinding().errorView.getVisibility() == View.VISIBLE && image.getVisibility() == View.GONE);
        TestServer.start();
        // Restarting the server alone does nothing; the retry comes from tapping the error page.
        home.getBinding().errorView.performClick();
        TestServer.waitFor(() -> image.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSignInTheServerNoLongerKnowsIsDroppedAndTheListLoadsAgain() throws Exception {
        // u404 is a uid the server does not know.
        PreferenceHelper.putString(Global.KEY_UID, "u404");
        HomeFragment home = open();
        TestServer.waitFor(() -> courses(home) == 10);
        // The stored uid is cleared to an empty string, and the courses still load.
        assertEquals("", Global.getUid());
    }

    private static HomeFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // Adds the fragment to the activity's content view. The idle then commits the transaction
        // and runs its first queued work.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static int courses(HomeFragment home) {
        return ((HomePresenter) home.getPresenter()).getAdapter().getCount();
    }
}
