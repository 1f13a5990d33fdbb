package com.galtabex.vip.lesson.db;

/**
 * What the download manager needs of a lesson: where its file comes from and goes, and its state
 * (DownloadConstants).
 */
public interface IDownloadLesson {

    String getLessonId();

    String getTitle();

    String getLessonUrl();

    /**
     * Also the key of the download list's progress map.
     */
    String getFilePath();

    int getDownloadStatus();

    void setDownloadStatus(int downloadStatus);
}
