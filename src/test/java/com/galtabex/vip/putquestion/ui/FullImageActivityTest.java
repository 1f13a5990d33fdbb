/*
 * Launches the full image viewer on three image URLs from the server's api/image endpoint at
 * position 1, then builds the started activity. It checks that the pager starts at 1, moves to the
 * last image and waits for its placeholder to be hidden. A tap on the image is then expected to
 * close the viewer.
 */
package com.galtabex.vip.putquestion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest {

    @Test
    public void pagesThroughTheImagesAndATapCloses() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.server_base_url) + "api/image?color=";
        FullImageActivity.Companion.launch(app, Arrays.asList(base + "FF0000", base + "00FF00", base + "0000FF"), 1, false);
        FullImageActivity viewer = Robolectric.buildActivity(FullImageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The test takes the pager's last child as the page for image 2, the one just selected.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        TestServer.waitFor(() -> page.findViewById(R.id.image_placeholder).getVisibility() == View.GONE);

        page.findViewById(R.id.image_view).performClick();
        assertTrue(viewer.isFinishing());
    }
}
