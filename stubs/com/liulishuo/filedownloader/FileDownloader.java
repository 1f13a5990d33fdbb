// Stand-in for the FileDownloader library (not served): the entry point that makes download tasks.
package com.liulishuo.filedownloader;

import java.util.HashMap;
import java.util.Map;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    /** The task started last for each file path. */
    final Map<String, BaseDownloadTask> started = new HashMap<>();

    /** Pauses the download to the path, if one was started. */
    public void pause(String path) {
        BaseDownloadTask task = started.get(path);
        if (task != null) {
            task.pause();
        }
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
