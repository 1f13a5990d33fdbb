package com.galtabex.common.util;

import android.util.Log;

/**
 * The app's log, one tag per caller.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs the calling stack, depth frames deep. */
    public static void trace(String tag, int depth) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Starting at 1 skips trace's own frame, so depth 0 logs nothing.
        for (int i = 1; i < stack.length && i <= depth; i++) {
            Log.d(tag, stack[i].toString());
        }
    }
}
