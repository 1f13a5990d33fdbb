/*
 * Opens the comment screen for course c101 with TestServer running and waits until the title shows
 * a total of three. It then checks the list's row count and the text of its first row, and waits
 * for a row's avatar to be loaded through Glide.
 */
package com.galtabex.vip.lesson.lessondetail.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void listsTheCourseCommentsWithTheTotal() throws Exception {
        TestServer.start();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("course_id", "c101")).setup().get();
        TextView title = activity.findViewById(R.id.title_text);
        // The title carries the count in parentheses, and waiting on it ensures the server's
        // answer has reached the screen before the list is read.
        TestServer.waitFor(() -> title.getText().toString().equals("评价列表(3)"));

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        TextView newest = list.getAdapter().getView(0, null, list).findViewById(R.id.comment_content);
        assertEquals("节奏有点快", newest.getText().toString());
        ImageView avatar = list.getChildAt(1).findViewById(R.id.comment_avatar);
        TestServer.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
    }
}
