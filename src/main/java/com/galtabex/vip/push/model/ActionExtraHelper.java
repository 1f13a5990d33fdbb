package com.galtabex.vip.push.model;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * The extra of an action, handed to the screen the action opens as JSON under {@link #KEY_EXTRA}.
 */
public class ActionExtraHelper {

    public static final String KEY_EXTRA = "action_extra";

    private static final Gson GSON = new Gson();

    /** The extras that carry the action's extra to the screen it opens. */
    public static Bundle toBundle(Object extra) {
        Bundle bundle = new Bundle();
        // Stored as a JSON string so any bean fits in a Bundle. getExtra must be given the same
        // class to read it back.
        bundle.putString(KEY_EXTRA, GSON.toJson(extra));
        return bundle;
    }

    /** The screen's action extra, or null when it was opened without one. */
    public static <T> T getExtra(Activity activity, Class<T> type) {
        String json = activity.getIntent().getStringExtra(KEY_EXTRA);
        return json == null ? null : GSON.fromJson(json, type);
    }
}
