/*
 * Keeps the signed-in user's completed lessons as adapter rows and counts the lessons still
 * pending, both read from the lesson database on each loadData call. Between onCreate and
 * onDestroy a listener is registered with the shared download manager. That listener calls
 * loadData whenever a download starts, completes or errors, so the list and the count follow
 * status changes.
 */
package com.galtabex.vip.download.presenter;

import com.galtabex.common.util.Global;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.ui.AbsDownloadCompleteFragment;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.lesson.db.IDownloadLesson;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.download.LessonDownloadListener;
import com.galtabex.vip.lesson.download.ui.DownloadLessonAdapter;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's downloaded lessons and the count of those waiting or downloading; reloads as
 * downloads start and end.
 */
public class LessonCompletePresenter extends BasePresenter implements AbsDownloadCompleteFragment.CompletePresenter,
        DownloadConstants {

    private final AbsDownloadCompleteFragment view;
    /**
     * One adapter serves the presenter's whole life; loadData replaces its rows instead of
     * building a new adapter.
     */
    private final DownloadLessonAdapter adapter = new DownloadLessonAdapter();

    /**
     * Only the callbacks that change a lesson's status reload; progress, fail and finish leave the
     * list as it is.
     */
    private final LessonDownloadListener<IDownloadLesson> downloadListener = new LessonDownloadListener<IDownloadLesson>() {
        @Override
        public void onStart(IDownloadLesson lesson) {
            loadData();
        }

        @Override
        public void onProgress(IDownloadLesson lesson, int progress) {
        }

        @Override
        public void onComplete(IDownloadLesson lesson) {
            loadData();
        }

        @Override
        public void onError(IDownloadLesson lesson, Throwable e) {
            loadData();
        }

        @Override
        public void onFail(String error) {
        }

        @Override
        public void onFinish() {
        }
    };

    public LessonCompletePresenter(AbsDownloadCompleteFragment view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onCreate() {
        // Paired with the removal in onDestroy; without that removal the manager would keep
        // calling loadData for a view that is gone.
        DownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public DownloadLessonAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadData() {
        List<LessonDb> completed = new ArrayList<>();
        int downloading = 0;
        // Statuses are sorted three ways: completed lessons are listed, waiting and running ones
        // are only counted, and any other status is neither. For example completed, running,
        // waiting, completed gives two rows and showDownloads(2, 2).
        for (LessonDb lesson : ILessonDBModel.Factory.create().getLessons(Global.getUid())) {
            if (lesson.getDownloadStatus() == DOWNLOAD_COMPLETED) {
                completed.add(lesson);
            } else if (lesson.getDownloadStatus() == DOWNLOAD_WAITING || lesson.getDownloadStatus() == DOWNLOAD_RUNNING) {
                downloading++;
            }
        }
        adapter.setDatas(completed);
        view.showDownloads(completed.size(), downloading);
    }
}
