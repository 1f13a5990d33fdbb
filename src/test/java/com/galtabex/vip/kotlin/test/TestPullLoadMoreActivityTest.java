/*
 * Drives a pull-to-refresh, load-more list screen by synthesizing touch gestures and advancing the
 * main looper, then counts the list's child views to check paging. Each drag ends by running
 * pending main-looper tasks, and idle() then advances one second of looper time so delayed loading
 * work can finish before a count is read.
 */
package com.galtabex.vip.kotlin.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestPullLoadMoreActivityTest {

    @Test
    public void scrollingToTheEndLoadsThePageAfterAndPullingRefreshes() {
        TestPullLoadMoreActivity activity = Robolectric.buildActivity(TestPullLoadMoreActivity.class).setup().visible().get();
        ViewGroup list = activity.findViewById(R.id.load_more_recyclerview);
        idle();
        // The first page holds 20 rows and each load-more appends 20 more, so the counts go 20,
        // 40, 60.
        assertEquals(20, list.getChildCount());

        // An upward drag of 5000 pixels from y=400 moves the list to its end, which the screen
        // answers by loading the next page.
        drag(list, 400, -5000);
        idle();
        assertEquals(40, list.getChildCount());
        // The fortieth row sits at child index 39, so this checks that the second page follows the
        // first in order.
        assertEquals("第 40 行", ((TextView) list.getChildAt(39)).getText().toString());

        drag(list, 400, -5000);
        drag(list, 400, -5000);
        idle();
        assertEquals(60, list.getChildCount());
        // A downward drag first returns the list to its top; the 300-pixel pull on the refresh
        // container then reloads from the first page, leaving 20 rows.
        drag(list, 10, 5000);
        drag(activity.findViewById(R.id.load_more_refresh), 10, 300);
        idle();
        assertEquals(20, list.getChildCount());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Sends a down, two moves (halfway and full distance, 10 ms apart) and an up at the final
     * point, all at x=10; for y=400 and dy=-5000 the moves land at -2100 and -4600.
     */
    private static void drag(View view, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
