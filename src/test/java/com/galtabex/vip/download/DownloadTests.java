/*
 * The download and status helpers both go through ILessonDBModel with UID, so signIn must store
 * that same id first. Downloads start only from the success callback of storing the lesson, so a
 * download never begins before its lesson is stored. shows checks rendered text by walking a view
 * tree, skipping hidden branches.
 */
package com.galtabex.vip.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;
import com.galtabex.vip.util.PreferenceHelper;

import java.util.Collections;
import java.util.List;

/** Signs in, stores a lesson for download as the lesson picker does, and finds shown texts. */
public final class DownloadTests {

    /**
     * The id that signIn stores and that download and status use.
     */
    public static final String UID = "u1";

    public static void signIn() {
        PreferenceHelper.putString(Global.KEY_UID, UID);
    }

    /** Stores the lesson (its file at the server's api/lesson/file) and starts the downloads. */
    public static LessonDb download(String lessonId, String title) {
        LessonDb lesson = new LessonDb();
        lesson.setLessonId(lessonId);
        lesson.setTitle(title);
        lesson.setLessonUrl("api/lesson/file?lessonId=" + lessonId);
        ILessonDBModel.Factory.create().downloadLessons(UID, Collections.singletonList(lesson), new SuperRetrofit.Callback<List<LessonDb>>() {
            @Override
            public void onSuccess(List<LessonDb> data) {
                // Reached only after the lesson is stored. If storing fails, nothing is started.
                DownloadManager.getInstance().startDownload();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        return lesson;
    }

    public static int status(LessonDb lesson) {
        List<LessonDb> stored = ILessonDBModel.Factory.create().getLessons(UID);
        // Reads only the first stored lesson; -1 means no lesson is stored yet.
        return stored.isEmpty() ? -1 : stored.get(0).getDownloadStatus();
    }

    /** Whether a shown view under root has the text. */
    public static boolean shows(View root, String text) {
        // An invisible or gone view hides its whole subtree, so text under a hidden parent is not
        // found.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches the whole text exactly; a substring does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
