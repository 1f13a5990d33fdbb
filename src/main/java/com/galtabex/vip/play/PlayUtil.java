package com.galtabex.vip.play;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson;

/**
 * Plays a lesson: the player is a renderer, so the lesson's stream URL goes to the platform as a
 * view intent.
 */
public class PlayUtil {

    public static void play(Activity activity, Lesson lesson) {
        // Without an origin, the "from" extra is an empty string, not missing.
        play(activity, lesson, "");
    }

    /** from: where playing started ("live", "Playback"), passed along as the "from" extra. */
    public static void play(Activity activity, Lesson lesson, String from) {
        // The URL's scheme and type decide which app opens it; startActivity throws when none can.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lesson.getLessonUrl()));
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
