package com.galtabex.vip.dataPacket.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.dataPacket.media.mp3.ui.MP3PartMediaActivity;
import com.galtabex.vip.dataPacket.media.pdf.PDFPartMediaActivity;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.lesson.db.DataPartDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PartMediaTest {

    @Test
    public void mp3PlaysAndSeeks() throws Exception {
        ShadowChoreographer.setPaused(true);
        Intent intent = downloaded("pt1", "ID3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(part(intent).getFilePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MP3PartMediaActivity activity = Robolectric.buildActivity(MP3PartMediaActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:05", text(activity, R.id.total_time));
        assertEquals("暂停", text(activity, R.id.play_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(activity, R.id.current_time));

        activity.findViewById(R.id.play_button).performClick();
        assertEquals("播放", text(activity, R.id.play_button));
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setProgress(3000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3000, activity.getPresenter().getCurrentPosition());
        assertEquals("00:00:03", text(activity, R.id.current_time));
    }

    @Test
    public void pdfShowsPageOneOfAllAndABrokenFileTheErrorView() throws Exception {
        String pages = "%PDF-1.4\n1 0 obj <</Type /Page>>\n2 0 obj <</Type /Page>>\n3 0 obj <</Type /Page>>";
        PDFPartMediaActivity pdf = Robolectric.buildActivity(PDFPartMediaActivity.class, downloaded("pt2", pages)).setup().get();
        assertEquals("1/3", text(pdf, R.id.page_text));

        PDFPartMediaActivity broken = Robolectric.buildActivity(PDFPartMediaActivity.class, downloaded("pt3", "broken")).setup().get();
        assertEquals(View.VISIBLE, broken.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, broken.findViewById(R.id.page_text).getVisibility());
    }

    /** The intent a part list opens a downloaded part with. */
    private static Intent downloaded(String id, String content) throws Exception {
        DataPartDb part = new DataPartDb();
        part.setId(id);
        part.setTitle("资料" + id);
        part.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), id).getPath());
        Files.write(new File(part.getFilePath()).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return new Intent().putExtra(AbsPartActivity.DATA_PART_KEY, part);
    }

    private static DataPartDb part(Intent intent) {
        return (DataPartDb) intent.getSerializableExtra(AbsPartActivity.DATA_PART_KEY);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
