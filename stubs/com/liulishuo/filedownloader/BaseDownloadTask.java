// Stand-in for the FileDownloader library (not served): downloads one URL over HTTP to a file on
// a background thread and reports pending, progress, completion or error on the main thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private String path;
    private boolean forceReDownload;
    private int autoRetryTimes;
    private FileDownloadListener listener;
    private Object tag;
    private volatile boolean paused;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public BaseDownloadTask setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public String getTargetFilePath() {
        return path;
    }

    /** Stops the transfer; the listener hears paused instead of completed or error. */
    public void pause() {
        paused = true;
    }

    /** A file already at the path counts as downloaded unless a fresh download is forced. */
    public void start() {
        if (!forceReDownload && new File(path).exists()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.completed(BaseDownloadTask.this);
                }
            });
            return;
        }
        listener.pending(this, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        if (!download()) {
                            return;
                        }
                        listener.blockComplete(BaseDownloadTask.this);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.completed(BaseDownloadTask.this);
                            }
                        });
                        return;
                    } catch (final IOException e) {
                        if (attempt >= autoRetryTimes) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.error(BaseDownloadTask.this, e);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }, "FileDownloader").start();
    }

    /** False when paused before the end. */
    private boolean download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            // Written beside the path and moved there once whole, so the path holds only a whole file.
            OutputStream out = new FileOutputStream(path + ".temp");
            try {
                byte[] buffer = new byte[8192];
                int soFar = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (paused) {
                        final int done = soFar;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.paused(BaseDownloadTask.this, done, total);
                            }
                        });
                        return false;
                    }
                    out.write(buffer, 0, n);
                    soFar += n;
                    final int done = soFar;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.progress(BaseDownloadTask.this, done, total);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            return !paused && new File(path + ".temp").renameTo(new File(path));
        } finally {
            connection.disconnect();
        }
    }
}
