/*
 * Opens class 1001 as u1 and waits for two course rows from TestServer. It checks the class name
 * and the rows' titles and description, then taps the first row. The started intent must open
 * VipCourseActivity with course 11 and class 1001.
 */
package com.galtabex.vip.new11.vipClass.ui;

import static com.galtabex.vip.new11.VipScreens.rows;
import static com.galtabex.vip.new11.VipScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.new11.VipScreens;
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipClassActivityTest {

    @Test
    public void showsTheServersCourseSystemsAndOpensACourse() throws Exception {
        VipScreens.signIn();
        VipClassActivity activity = VipScreens.open(VipClassActivity.class, "title", "VIP全程班", "class_id", "1001");
        ViewGroup list = rows(activity.getWindow().getDecorView());
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("VIP全程班", text(activity.getWindow().getDecorView(), R.id.vip_class_name));
        assertEquals("英语写作", text(list.getChildAt(0), R.id.vip_class_itemtitle_tv));
        assertEquals("段落写作", text(list.getChildAt(0), R.id.vip_class_itemnldesc_tv));
        assertEquals("阅读精讲", text(list.getChildAt(1), R.id.vip_class_itemtitle_tv));

        // A real touch at x 20, half way down the first row, is sent to the list rather than
        // calling performClick on the row, so the list's own touch handling picks the item under
        // that point.
        VipScreens.tap(list, 20, list.getChildAt(0).getBottom() / 2f);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("11", course.getStringExtra("course_id"));
        assertEquals("1001", course.getStringExtra("class_id"));
    }
}
