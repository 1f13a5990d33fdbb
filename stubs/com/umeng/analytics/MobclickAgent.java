// Stand-in for Umeng analytics (a service that is not rebuilt): it keeps the events it is given
// in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public static final List<String> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String event) {
        EVENTS.add(event);
    }

    public static void onEvent(Context context, String event, String label) {
        EVENTS.add(event + ":" + label);
    }

    /**
     * No session timing here, unlike Umeng's onResume.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
