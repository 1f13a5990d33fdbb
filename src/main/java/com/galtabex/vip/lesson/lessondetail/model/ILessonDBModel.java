package com.galtabex.vip.lesson.lessondetail.model;

import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.db.LessonDbDao;

import java.util.List;
import java.util.Map;

/**
 * The lessons a user stored for download, and their download states.
 */
public interface ILessonDBModel {

    /**
     * The DAO behind this model, for queries the methods here do not cover.
     */
    LessonDbDao getDao();

    /** lessonId to download state (DownloadConstants) of the user's stored lessons. */
    Map<String, Integer> getLessonListStatus(String uid);

    /** All the user's stored lessons, in the order stored. */
    List<LessonDb> getLessons(String uid);

    /**
     * Stores the lessons for the user, waiting for DownloadManager.startDownload(); a lesson stored
     * before keeps its row. The callback gets the user's rows of these lessons.
     */
    void downloadLessons(String uid, List<LessonDb> lessons, SuperRetrofit.Callback<List<LessonDb>> callback);

    /**
     * The only way in from outside the package: LessonDBModel is package-private, so callers hold
     * the interface.
     */
    class Factory {
        public static ILessonDBModel create() {
            return new LessonDBModel();
        }
    }
}
