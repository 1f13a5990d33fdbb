/*
 * Downloads an app upgrade package with FileDownloader, shows its progress in one ongoing
 * notification, and checks the finished file's MD5 against the Upgrade before handing it to the
 * UpgradeModel for installation. Network-state events registered in onCreate, and the deferred
 * check that onStartCommand starts, both go through handleNetworkChange, which can pause the
 * download through the model. Callers reach the service through getInstance (the reference kept by
 * the application) or LocalBinder. markUpgradeStarted must run before downloadUpgrade for progress
 * to appear and for a verified file to be installed. retryCount carries over between downloads and
 * only resetRetryCount sets it back to zero.
 */
package com.galtabex.vip.account;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.galtabex.common.network.IBaseNetStateModel;
import com.galtabex.common.network.NetConstants;
import com.galtabex.common.network.NetStateModel;
import com.galtabex.common.util.Logger;
import com.galtabex.common.util.NetworkUtil;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.common.constant.AppConstants;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.constant.UpgradeConstants;
import com.galtabex.vip.common.model.ModelFactory;
import com.galtabex.vip.common.model.UpgradeModel;
import com.galtabex.vip.util.AppInstallUtil;
import com.galtabex.vip.util.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class AppUpgradeService extends Service implements NetConstants, AppConstants, DownloadConstants, UpgradeConstants {
    private static final String TAG = AppUpgradeService.class.getSimpleName();
    /**
     * One id is used for both notify and cancel, so the same progress notification is updated in
     * place and then removed.
     */
    public static final int NOTIFICATION_ID = 1000;
    private NotificationManager notificationManager;
    private RemoteViews notificationView;
    private Notification notification;
    private UpgradeModel upgradeManager;
    /**
     * Counts MD5 mismatches. Once it reaches MAX_RETRY_COUNT, downloadUpgrade does nothing until
     * resetRetryCount is called.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Created when the service object is constructed, so its runnables run on the thread that
     * created the service. It is used only by the waitForApp polling.
     */
    private Handler handler = new Handler();
    /**
     * True only from markUpgradeStarted until error or onDownloadComplete clears it.
     * updateProgress shows the notification only while it is true.
     */
    private boolean isDownloading = false;
    /**
     * Set together with isDownloading by markUpgradeStarted. While it stays true, only a lost
     * network pauses the download, and onDownloadComplete installs only when it is true.
     */
    private boolean installPending = false;
    private BroadcastReceiver netReceiver;

    public void markUpgradeStarted() {
        isDownloading = true;
        installPending = true;
    }

    public class LocalBinder extends Binder {
        public AppUpgradeService getService() {
            return AppUpgradeService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        upgradeManager = ModelFactory.getUpgradeModel();
        // The listener is added on every onCreate and removed in onDestroy.
        netReceiver = NetStateModel.getInstance().addListener(new IBaseNetStateModel.OnNetStateChangedListener() {
            @Override
            public void onNetStateChanged(IBaseNetStateModel.NET_STATE state) {
                handleNetworkChange();
            }
        });

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationView = new RemoteViews(getPackageName(), R.layout.layout_upgrade_notification);
        // The notification and its RemoteViews are built once. updateProgress changes the progress
        // bar in notificationView and posts this same Notification again.
        notification = new NotificationCompat.Builder(this)
                .setContent(notificationView)
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher).build();
        // FLAG_NO_CLEAR stops the user from clearing it, so only the cancel calls on error or
        // completion remove it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        Logger.debug(TAG, "[AppUpgradeService]-onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG,"[AppUpgradeService]-onStartCommand");
        // Runs on every start command, so each start schedules one more deferred network check.
        waitForApp();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        NetStateModel.getInstance().removeListener(netReceiver);
        super.onDestroy();
    }

    /**
     * Posts a runnable that reschedules itself every 500 ms while getInstance returns null, then
     * runs one network check and stops.
     */
    public void waitForApp() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // retry every 500 ms until the application exposes this service
                if (getInstance() != null) {
                    handleNetworkChange();
                } else {
                    handler.postDelayed(this, 500L);
                }
            }

        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind. Every binder's getService returns this same service
        // instance.
        return new LocalBinder();
    }

    private void handleNetworkChange() {
        // Pauses when there is no connection, and also whenever installPending is false, whatever
        // the network state.
        if (!NetworkUtil.isNetworkAvailable(this) || !installPending) {
            pauseTask();
        }
    }

    private void pauseTask() {
        if (upgradeManager != null) {
            upgradeManager.pauseDownload();
        }
    }

    /**
     * Reads the reference stored on the application object. It stays null until the application
     * has set it, and waitForApp polls for that.
     */
    public static AppUpgradeService getInstance() {
        return KcApplication.instance.getUpgradeService();
    }

    /**
     * Does nothing once retryCount has reached 3. setAutoRetryTimes(3) is the library's own retry
     * on failed transfers and is separate from retryCount, which counts only checksum mismatches.
     */
    public void downloadUpgrade(final Upgrade upgrade) {
        Logger.debug(TAG, "doDownloadTask");
        if (retryCount < MAX_RETRY_COUNT) {
            try {
                // The upgrade directory is created first so the file at getDownloadPath can be
                // written into it.
                FileUtils.mkdirs(ModelFactory.UPGRADE_DIR);
                BaseDownloadTask task = FileDownloader.getImpl().create(upgrade.getUrl()).setPath(upgradeManager.getDownloadPath(upgrade)).setForceReDownload(false).setAutoRetryTimes(3)
                        .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + task.getTag() + "]pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + task.getTag() + "]progress");
                        // Float division keeps the fraction. For example, 512000 of 2048000 bytes
                        // gives 0.25 * 100 = 25, whereas integer division would give 0 until the
                        // download finished.
                        updateProgress((int) ((soFarBytes * 1.0F / totalBytes) * 100));
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + task.getTag() + "]blockComplete");
                    }

                    @Override
                    protected void completed(BaseDownloadTask completedTask) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + completedTask.getTag() + "]completed");
                        // A checksum mismatch deletes the file and starts a fresh download. On the
                        // third mismatch the file is kept and the download ends as an error.
                        if (upgrade.getMd5().equals(AppInstallUtil.getFileMd5(completedTask.getTargetFilePath()))) {
                            updateProgress(100);
                            onDownloadComplete();
                        } else {
                            Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + completedTask.getTag() + "]retry");
                            // Trace: the first mismatch raises retryCount from 0 to 1 and the
                            // second from 1 to 2, and each of these downloads again. The third
                            // raises it to 3 and goes to error.
                            retryCount++;
                            if (retryCount < MAX_RETRY_COUNT) {
                                FileUtils.deleteFile(completedTask.getTargetFilePath());
                                downloadUpgrade(upgrade);
                            } else {
                                // Calls the listener's own error with no throwable, so a failed
                                // checksum gets the same cleanup as a library failure.
                                error(completedTask, null);
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + task.getTag() + "]paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable ex) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + task.getTag() + "]error");
                        // Only isDownloading is cleared here. installPending keeps its value.
                        isDownloading = false;
                        notificationManager.cancel(NOTIFICATION_ID);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Logger.debug(TAG, "[AppUpgradeService]-->[VersionName:" + task.getTag() + "]warn");
                    }
                });
                // The version name is stored as the task tag, and the listener logs it through
                // task.getTag().
                task.setTag(upgrade.getVersionName());
                task.start();
            }catch (Exception e){
                Logger.error(TAG,e.getMessage());
            }
        }
    }

    /**
     * Installs only when installPending is set, then clears both flags. A later completion without
     * a new markUpgradeStarted does not install again, and every later network event pauses the
     * download.
     */
    private void onDownloadComplete() {
        if (installPending) {
            upgradeManager.install(this);
        }
        installPending = false;
        isDownloading = false;
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * While isDownloading, posts the notification with progress out of a maximum of 100. Otherwise
     * it removes the notification, so progress callbacks arriving after error or completion do not
     * bring it back.
     */
    private void updateProgress(int progress) {
        Logger.debug(TAG,"progress = " + progress);
        if (isDownloading) {
            notificationView.setProgressBar(R.id.progressBar, 100, progress, false);
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * The only way to let downloadUpgrade run again after three checksum mismatches.
     */
    public void resetRetryCount() {
        retryCount = 0;
    }
}
