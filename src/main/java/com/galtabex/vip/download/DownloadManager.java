/*
 * Runs lesson and data-part downloads through FileDownloader one at a time from a first-in,
 * first-out queue, and saves each item's status to its database record. start, startDownload,
 * pause and delete change the queue and then call next, which starts the head item only when
 * nothing is running. The task's callbacks call finish, which saves the result, tells the
 * listeners and calls next again. Two items count as the same when their file paths match.
 */
package com.galtabex.vip.download;

import android.content.Context;

import com.galtabex.common.util.Global;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.lesson.db.DataPartDb;
import com.galtabex.vip.lesson.db.DataPartDbDao;
import com.galtabex.vip.lesson.db.IDownloadLesson;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.download.LessonDownloadListener;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Downloads the stored lessons (and data parts) one at a time, in the order queued, and keeps each lesson's state
 * in the lesson store. Listeners hear of every step on the main thread.
 */
public class DownloadManager implements DownloadConstants {

    /**
     * getInstance replaces this when the application context changes, and the new manager starts
     * with an empty queue and no listeners.
     */
    private static DownloadManager instance;

    private final Context context = KcApplication.instance.getAppContext();
    private final List<LessonDownloadListener<IDownloadLesson>> listeners = new ArrayList<>();
    private final LinkedList<IDownloadLesson> queue = new LinkedList<>();
    private IDownloadLesson current;
    /**
     * The FileDownloader task for current. Callbacks compare their task with this field, so a task
     * that has been dropped is ignored.
     */
    private BaseDownloadTask task;

    /** The manager of the running application. */
    public static synchronized DownloadManager getInstance() {
        // Builds a new manager whenever the application context differs from the one this instance
        // captured, so an instance tied to an old context is not reused.
        if (instance == null || instance.context != KcApplication.instance.getAppContext()) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addListener(LessonDownloadListener<IDownloadLesson> listener) {
        // Adding a listener twice has no effect, so each listener hears every event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LessonDownloadListener<IDownloadLesson> listener) {
        listeners.remove(listener);
    }

    /** Queues the signed-in user's stored lessons that wait for download, and starts. */
    public void startDownload() {
        for (LessonDb lesson : ILessonDBModel.Factory.create().getLessons(Global.getUid())) {
            // Only waiting records are taken, and any already running or queued are skipped, so
            // calling this again adds no duplicates.
            if (lesson.getDownloadStatus() == DOWNLOAD_WAITING && !isQueued(lesson)) {
                queue.add(lesson);
            }
        }
        next();
    }

    /** Queues a paused or failed lesson again. */
    public void start(IDownloadLesson lesson) {
        // Does nothing if the lesson is running or waiting, so repeated calls neither reset its
        // status nor queue it twice.
        if (!isQueued(lesson)) {
            save(lesson, DOWNLOAD_WAITING);
            queue.add(lesson);
            next();
        }
    }

    public void pause(IDownloadLesson lesson) {
        // Dropped before the status is saved, so a running task is paused first and its later
        // callbacks are ignored; next then starts the following item.
        drop(lesson);
        save(lesson, DOWNLOAD_PAUSED);
        next();
    }

    /** Stops the lessons' downloads and removes their files (whole or partial) and records. */
    public void delete(List<? extends IDownloadLesson> lessons) {
        for (IDownloadLesson lesson : lessons) {
            drop(lesson);
            // Both the finished file and the .temp file are removed, because a partial download
            // may be stored under either name.
            new File(lesson.getFilePath()).delete();
            new File(lesson.getFilePath() + ".temp").delete();
            // DataPartDb records go to their own dao; every other lesson is cast to LessonDb.
            if (lesson instanceof DataPartDb) {
                DataPartDbDao.delete((DataPartDb) lesson);
            } else {
                ILessonDBModel.Factory.create().getDao().delete((LessonDb) lesson);
            }
        }
        // Called once after all the deletions, so if the running item was deleted, the next queued
        // item starts.
        next();
    }

    /** Whether the lesson is downloading or waits in the queue. */
    public boolean isQueued(IDownloadLesson lesson) {
        // Matched by file path rather than by identity, so a separate record object for the same
        // file still counts as queued.
        if (current != null && same(current, lesson)) {
            return true;
        }
        for (IDownloadLesson queued : queue) {
            if (same(queued, lesson)) {
                return true;
            }
        }
        return false;
    }

    /** Takes the lesson out of the queue, stopping it if it is the one downloading. */
    private void drop(IDownloadLesson lesson) {
        if (current != null && same(current, lesson)) {
            task.pause();
            // Clearing task makes any late callback from the paused task fail its t == task check.
            task = null;
            current = null;
        }
        // Removes every queued entry with the same path, not only the first one.
        for (Iterator<IDownloadLesson> it = queue.iterator(); it.hasNext(); ) {
            if (same(it.next(), lesson)) {
                it.remove();
            }
        }
    }

    private static boolean same(IDownloadLesson a, IDownloadLesson b) {
        return a.getFilePath().equals(b.getFilePath());
    }

    private void save(IDownloadLesson lesson, int status) {
        lesson.setDownloadStatus(status);
        if (lesson instanceof DataPartDb) {
            DataPartDbDao.update((DataPartDb) lesson);
        } else {
            ILessonDBModel.Factory.create().getDao().update((LessonDb) lesson);
        }
    }

    private void next() {
        // Allows one download at a time: returns while one is running or when nothing is waiting.
        if (current != null || queue.isEmpty()) {
            return;
        }
        final IDownloadLesson lesson = queue.poll();
        current = lesson;
        save(lesson, DOWNLOAD_RUNNING);
        // Listeners are called over a copy, so a listener can add or remove listeners during the
        // call.
        for (LessonDownloadListener<IDownloadLesson> listener : new ArrayList<>(listeners)) {
            listener.onStart(lesson);
        }
        new File(lesson.getFilePath()).getParentFile().mkdirs();
        // A relative URL gets the server base URL put in front of it, so "/a.mp3" becomes the base
        // string followed by "/a.mp3". A URL starting with http, which includes https, is used as
        // given.
        String url = lesson.getLessonUrl().startsWith("http") ? lesson.getLessonUrl()
                : context.getString(R.string.server_base_url) + lesson.getLessonUrl();
        // setForceReDownload makes the library fetch the file even if one already exists at the
        // path.
        task = FileDownloader.getImpl().create(url).setPath(lesson.getFilePath()).setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                        // Skips stale tasks and unknown sizes. For example, 250 of 1000 bytes
                        // reports 25. The long multiply stops soFarBytes * 100 from overflowing
                        // int on files larger than about 21 MB.
                        if (t == task && totalBytes > 0) {
                            for (LessonDownloadListener<IDownloadLesson> listener : new ArrayList<>(listeners)) {
                                listener.onProgress(lesson, (int) (soFarBytes * 100L / totalBytes));
                            }
                        }
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask t) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask t) {
                        if (t == task) {
                            finish(lesson, DOWNLOAD_COMPLETED, null);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask t, Throwable e) {
                        if (t == task) {
                            // A failed download leaves neither the file nor the partial file
                            // behind, so the next attempt starts from nothing.
                            new File(lesson.getFilePath()).delete();
                            new File(lesson.getFilePath() + ".temp").delete();
                            finish(lesson, DOWNLOAD_FAILED, e);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask t) {
                    }
                });
        task.start();
    }

    /** Ends the running download, tells the listeners and goes on with the queue. */
    private void finish(IDownloadLesson lesson, int status, Throwable e) {
        // The status is saved before current is cleared, and listeners hear of the result before
        // the next item starts.
        save(lesson, status);
        current = null;
        task = null;
        for (LessonDownloadListener<IDownloadLesson> listener : new ArrayList<>(listeners)) {
            if (e == null) {
                listener.onComplete(lesson);
            } else {
                listener.onError(lesson, e);
                // On failure each listener gets both the throwable and a message that names the
                // lesson's title.
                listener.onFail(context.getString(R.string.download_lesson_fail, lesson.getTitle()));
            }
        }
        next();
        // onFinish fires only when next found nothing to start, meaning the queue has run empty.
        if (current == null) {
            for (LessonDownloadListener<IDownloadLesson> listener : new ArrayList<>(listeners)) {
                listener.onFinish();
            }
        }
    }
}
