// Stand-in for the FileDownloader library (not served): the entry point that makes download tasks.
package com.liulishuo.filedownloader;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
