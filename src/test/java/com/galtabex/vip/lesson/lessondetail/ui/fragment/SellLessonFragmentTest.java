/*
 * Hosts the sell-lesson fragment in a bare FragmentActivity with the given arguments and reads its
 * RecyclerView back as flattened text. The main test loads course c101. It checks that the course
 * name, enrolment, teachers and parts are shown, that two other entries are absent, and that a
 * logo loads through Glide. It then reuses the same Bundle for c102 and checks that no shown text
 * reads null. A null argument Bundle must make hosting throw IllegalArgumentException.
 */
package com.galtabex.vip.lesson.lessondetail.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SellLessonFragmentTest {

    /** No screen of the app hosts the fragment: a plain activity does. */
    private static FragmentActivity host(Bundle args) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SellLessonFragment fragment = new SellLessonFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // commit only schedules the transaction, so idling the main looper runs it and the
        // fragment's views exist before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static String text(View view) {
        // Collects the text of every TextView in the subtree depth first, one per line, so a
        // teacher's name and title appear as adjacent lines joined by a newline.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void showsTheCoursePartsAndTeachers() throws Exception {
        TestServer.start();
        Bundle args = new Bundle();
        args.putInt(SellLessonFragment.ARG_LESSON_TYPE, SellLessonFragment.LESSON_TYPE_1);
        args.putString("course_id", "c101");
        View parts = host(args).findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> text(parts).contains("李老师") && text(parts).contains("阅读理解精讲"));

        String shown = text(parts);
        assertTrue(shown, shown.contains("考研英语全程班") && shown.contains("已报名：36/100") && shown.contains("张老师\n考研英语主讲"));
        assertFalse(shown.contains("真题串讲") || shown.contains("王老师"));
        assertTrue(parts.isShown());
        ImageView logo = parts.findViewById(R.id.logo_image);
        TestServer.waitFor(() -> logo.getDrawable() instanceof GlideDrawable);

        // The same Bundle is reused with only course_id changed, so the lesson type argument
        // carries over to the second fragment.
        args.putString("course_id", "c102");
        View other = host(args).findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> text(other).contains("考研英语冲刺班"));
        assertFalse(text(other), text(other).contains("null"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesMissingArguments() {
        host(null);
    }
}
