package com.galtabex.vip.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread and hands its result, or its error, back on the main thread.
 */
public class BackgroundTask {

    /** The work and what to do with its result. */
    public interface TaskCallback<T> {
        T doInBackground();

        void onSuccess(T result);

        void onError(Throwable e);
    }

    /** The same, for work that needs only some of the result hooks. */
    public abstract static class Task<T> implements TaskCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * One worker thread, so tasks run one at a time, in the order they were given.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void execute(final TaskCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any throw, even an Error, goes to onError instead of ending the worker.
                    final T result = callback.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result and the error both arrive on the main thread, so
                            // callbacks may touch views.
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }
}
