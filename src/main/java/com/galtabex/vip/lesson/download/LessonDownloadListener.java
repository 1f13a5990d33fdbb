package com.galtabex.vip.lesson.download;

/**
 * Told by the DownloadManager of each lesson's download, on the main thread.
 */
public interface LessonDownloadListener<T> {

    void onStart(T lesson);

    /** progress in percent */
    void onProgress(T lesson, int progress);

    void onComplete(T lesson);

    /**
     * Tells of one lesson's failure, with its cause. onFail carries only a message to show.
     */
    void onError(T lesson, Throwable e);

    /** A download failed, with the reason to show. */
    void onFail(String error);

    /** The queue has run empty. */
    void onFinish();
}
