/*
 * Submits the feedback form against TestServer for a signed-in user whose nickname and phone are
 * set in preferences. One test attaches a file through the document picker, checks the shown size,
 * then checks the stored feedback and upload. The other checks that blank content keeps the form
 * open and stores nothing. The feedbacks array starts with one entry, so a stored submission makes
 * two.
 */
package com.galtabex.vip.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.util.PreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity activity;

    @Before
    public void openForm() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        PreferenceHelper.putString("login_nickname", "小明");
        PreferenceHelper.putString(PreferenceHelper.KEY_PHONE, "13800000001");
        activity = Robolectric.setupActivity(FeedBackActivity.class);
    }

    @Test
    public void feedbackWithAttachmentIsStored() throws Exception {
        // 102400 bytes is 102400 / 1048576 ≈ 0.0977 MB, which the screen shows rounded as 0.10M.
        byte[] log = new byte[102400];
        Arrays.fill(log, (byte) 'x');
        File file = new File(activity.getCacheDir(), "log.txt");
        Files.write(file.toPath(), log);
        ListView list = activity.findViewById(R.id.attachment_list);
        // The list's last child is the add entry. Tapping it asks for a document with
        // ACTION_OPEN_DOCUMENT.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // The picker's answer is handed back by hand as a file URI. The looper then idles so the
        // attachment is read and listed.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("附件大小：0.10M", text(R.id.attach_size));
        assertEquals("log.txt  0.10M", ((TextView) list.getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.content_input)).setText("视频无法播放");
        // Submit starts disabled on an empty form and is enabled once content is typed.
        assertTrue(activity.findViewById(R.id.submit_button).isEnabled());
        activity.findViewById(R.id.submit_button).performClick();
        TestServer.waitFor(activity::isFinishing);

        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JsonArray feedbacks = TestServer.store().getAsJsonArray("feedbacks");
        assertEquals(2, feedbacks.size());
        JsonObject stored = feedbacks.get(1).getAsJsonObject();
        assertEquals("视频无法播放", stored.get("content").getAsString());
        assertEquals("13800000001", stored.get("phone").getAsString());
        JsonObject upload = TestServer.store().getAsJsonArray("uploads").get(0).getAsJsonObject();
        // The feedback refers to its attachment by the URL the upload was stored under. The upload
        // keeps the file name and the bytes as Base64, which must decode to the written bytes.
        assertEquals(upload.get("url"), stored.getAsJsonArray("attachments").get(0));
        assertEquals("log.txt", upload.get("name").getAsString());
        assertTrue(Arrays.equals(log, Base64.getDecoder().decode(upload.get("data").getAsString())));
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        // Submit starts disabled. The click below is made on whitespace-only content, which ends
        // in the failure toast.
        assertFalse(activity.findViewById(R.id.submit_button).isEnabled());
        ((EditText) activity.findViewById(R.id.content_input)).setText("   ");
        activity.findViewById(R.id.submit_button).performClick();
        TestServer.waitFor(() -> "反馈失败,请重试。".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // Still one feedback: the refused submission stored nothing.
        assertEquals(1, TestServer.store().getAsJsonArray("feedbacks").size());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
