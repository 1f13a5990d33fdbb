/*
 * Keeps a DownloadLessonAdapter in step with DownloadManager. onCreate registers the listener and
 * loads the rows, and onDestroy unregisters it, so the two calls must be paired. Start, complete
 * and error events reload the whole list through loadItems, while a progress event only updates
 * that lesson's row in the adapter. Each load also tells the view whether to show the empty or the
 * content page, and whether any row is queued, which decides if the list's button offers cancel.
 */
package com.galtabex.vip.common.presenter;

import com.galtabex.common.util.Global;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.lesson.db.IDownloadLesson;
import com.galtabex.vip.lesson.download.LessonDownloadListener;
import com.galtabex.vip.lesson.download.ui.DownloadLessonAdapter;
import com.galtabex.vip.lesson.download.ui.DownloadManagerView;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;
import com.galtabex.vip.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a download manager screen: lists the downloads, follows the DownloadManager,
 * pauses or restarts an unfinished row on a tap, all of them at once from the list's button, and
 * deletes the rows chosen in edit mode (file and record). Subclasses list other downloads through loadItems().
 */
public class DownloadManagerPresenter extends BasePresenter implements DownloadConstants {

    private final DownloadManagerView view;
    private final DownloadLessonAdapter adapter = new DownloadLessonAdapter();

    private final LessonDownloadListener<IDownloadLesson> downloadListener = new LessonDownloadListener<IDownloadLesson>() {
        @Override
        public void onStart(IDownloadLesson lesson) {
            load();
        }

        @Override
        public void onProgress(IDownloadLesson lesson, int progress) {
            adapter.setProgress(lesson, progress);
        }

        @Override
        public void onComplete(IDownloadLesson lesson) {
            load();
        }

        // An error reloads the list so the row shows its new status; onFail carries no lesson and
        // only shows a toast.
        @Override
        public void onError(IDownloadLesson lesson, Throwable e) {
            load();
        }

        @Override
        public void onFail(String error) {
            ToastUtil.show(getContext(), error);
        }

        @Override
        public void onFinish() {
        }
    };

    public DownloadManagerPresenter(DownloadManagerView view) {
        super(view);
        this.view = view;
        adapter.setOnItemClickListener(new DownloadLessonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IDownloadLesson lesson) {
                // A tap on a completed row does nothing. A queued row is paused and any other row
                // is started, then the list reloads so the row status and the button match the
                // manager.
                if (lesson.getDownloadStatus() == DOWNLOAD_COMPLETED) {
                    return;
                }
                if (DownloadManager.getInstance().isQueued(lesson)) {
                    DownloadManager.getInstance().pause(lesson);
                } else {
                    DownloadManager.getInstance().start(lesson);
                }
                load();
            }
        });
    }

    @Override
    public void onCreate() {
        DownloadManager.getInstance().addListener(downloadListener);
        load();
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    /** The rows: the signed-in user's stored lessons. */
    protected List<? extends IDownloadLesson> loadItems() {
        // The default rows; a subclass overrides this to list other downloads through the same
        // load path.
        return ILessonDBModel.Factory.create().getLessons(Global.getUid());
    }

    public void load() {
        List<? extends IDownloadLesson> items = loadItems();
        adapter.setDatas(items);
        // running becomes true as soon as one row is queued. For example, three rows with one
        // queued give showCancel(true), and an empty list gives showCancel(false).
        boolean running = false;
        for (IDownloadLesson item : items) {
            running |= DownloadManager.getInstance().isQueued(item);
        }
        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showContent();
        }
        view.showCancel(running);
    }

    public DownloadLessonAdapter getAdapter() {
        return adapter;
    }

    /** The list's button: pauses every download (cancel shown) or starts every stopped one. */
    public void switchAll(boolean cancel) {
        // The loop runs over a copy of the adapter's rows, so it walks a fixed snapshot while
        // lessons are paused or started.
        for (IDownloadLesson lesson : new ArrayList<>(adapter.getDatas())) {
            boolean queued = DownloadManager.getInstance().isQueued(lesson);
            if (lesson.getDownloadStatus() == DOWNLOAD_COMPLETED) {
                continue;
            }
            // With cancel, only queued rows are paused. Without it, only rows not yet queued are
            // started, so running downloads are never started a second time.
            if (cancel && queued) {
                DownloadManager.getInstance().pause(lesson);
            } else if (!cancel && !queued) {
                DownloadManager.getInstance().start(lesson);
            }
        }
        load();
    }

    public void deleteSelected(List selected) {
        // The cast is unchecked, so selected must hold only IDownloadLesson items; any other type
        // fails only when DownloadManager reads the element.
        DownloadManager.getInstance().delete((List<? extends IDownloadLesson>) selected);
        view.onDeleteSuccess();
        load();
    }

    /**
     * Only switches the adapter's edit mode; the rows were already reloaded by deleteSelected.
     */
    public void onDeleteFinished(boolean editing) {
        setEditing(editing);
    }

    public void setEditing(boolean editing) {
        adapter.setEditing(editing);
    }
}
