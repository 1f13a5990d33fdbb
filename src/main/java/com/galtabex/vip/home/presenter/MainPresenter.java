/*
 * Keeps the main screen's download badge in step with lesson downloads. onCreate registers a
 * listener on the shared DownloadManager and onDestroy removes it. On a start, completion, error
 * or finish, the listener recounts the current user's stored lessons that are not yet complete and
 * pushes the count to the activity. The class also routes an action string through ActionRouter,
 * and it stores in preferences that the my-course tab was opened so its marker can be hidden.
 */
package com.galtabex.vip.home.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galtabex.common.util.Global;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.home.ui.MainActivity;
import com.galtabex.vip.lesson.db.IDownloadLesson;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.download.LessonDownloadListener;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;
import com.galtabex.vip.push.model.ActionRouter;
import com.galtabex.vip.push.model.bean.Action;
import com.galtabex.vip.util.PreferenceHelper;

/**
 * The main screen: actions it is opened with, the download badge and the my-course marker.
 */
public class MainPresenter extends BasePresenter {

    /**
     * Preference key for the marker. Once it is set true the marker stays hidden, because nothing
     * here sets it back.
     */
    private static final String KEY_MARKER_SEEN = "my_course_marker_seen";

    private final MainActivity activity;
    /**
     * Bound to the main looper and handed out by getHandler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Progress and onFail leave the count unchanged, so they do nothing. Every other event
     * triggers a recount.
     */
    private final LessonDownloadListener<IDownloadLesson> downloadListener = new LessonDownloadListener<IDownloadLesson>() {
        @Override
        public void onStart(IDownloadLesson lesson) {
            updateDownloadCount();
        }

        @Override
        public void onProgress(IDownloadLesson lesson, int progress) {
        }

        @Override
        public void onComplete(IDownloadLesson lesson) {
            updateDownloadCount();
        }

        @Override
        public void onError(IDownloadLesson lesson, Throwable e) {
            updateDownloadCount();
        }

        @Override
        public void onFail(String error) {
        }

        @Override
        public void onFinish() {
            updateDownloadCount();
        }
    };

    public MainPresenter(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        // Registered before the first count, so a change that comes right after it still triggers
        // a recount.
        DownloadManager.getInstance().addListener(downloadListener);
        updateDownloadCount();
        activity.playHeaderAnimation();
    }

    @Override
    public void onDestroy() {
        // Pairs with addListener in onCreate. Without it, the shared manager would keep calling
        // into this presenter after its activity is destroyed.
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    public void handleAction(String action) {
        // A null or empty action routes nothing.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Wraps the bare string in an Action that has only its action field set.
        Action target = new Action();
        target.action = action;
        ActionRouter.route(activity, target);
    }

    /** The download manage icon shows while the signed-in user has lessons stored. */
    public boolean isDownloadManageVisible() {
        // A signed-out user short-circuits before the lesson database is read.
        return AccountManager.getInstance().isLogin() && !ILessonDBModel.Factory.create().getLessons(Global.getUid()).isEmpty();
    }

    public void onMyCourseTabSelected() {
        PreferenceHelper.putBoolean(KEY_MARKER_SEEN, true);
    }

    public Handler getHandler() {
        return handler;
    }

    /** The marker points a signed-in user at my course until that tab is opened. */
    public boolean shouldShowCourseMarker() {
        return AccountManager.getInstance().isLogin() && !PreferenceHelper.getBoolean(KEY_MARKER_SEEN);
    }

    public void updateDownloadCount() {
        int count = 0;
        if (AccountManager.getInstance().isLogin()) {
            for (LessonDb lesson : ILessonDBModel.Factory.create().getLessons(Global.getUid())) {
                // Counts each stored lesson that is not complete. For example, 3 lessons with one
                // finished give a badge of 2. A signed-out user always gets 0.
                if (lesson.getDownloadStatus() != DownloadConstants.DOWNLOAD_COMPLETED) {
                    count++;
                }
            }
        }
        activity.updateDownloadCount(count);
    }
}
