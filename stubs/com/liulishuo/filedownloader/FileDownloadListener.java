// Stand-in for the FileDownloader library (not served): the callbacks of one download task, all
// on the main thread except blockComplete, which runs on the download thread before completed.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {

    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void blockComplete(BaseDownloadTask task);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    /**
     * Never called here; FileDownloader warns of duplicate tasks.
     */
    protected abstract void warn(BaseDownloadTask task);
}
