package com.galtabex.vip.push.model;

import android.content.Context;
import android.content.Intent;

import com.galtabex.vip.push.model.bean.Action;

/**
 * Opens the screen an action names; an unknown action opens nothing.
 */
public class ActionRouter {

    private static final String MAIN_ACTIVITY = "com.galtabex.vip.home.ui.MainActivity";

    public static void route(Context context, Action action) {
        // The constant comes first, so an action with a null name opens nothing instead of
        // throwing.
        if ("main".equals(action.action)) {
            context.startActivity(new Intent().setClassName(context, MAIN_ACTIVITY));
        }
    }
}
