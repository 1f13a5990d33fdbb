/*
 * Builds a PopupWindow that wraps its content in both directions, with the app's dialog_background
 * color as its background.
 */
package com.galtabex.vip.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtabex.vip.R;

/**
 * Popups over a screen, on a dimmed background.
 */
public class PopupHelper {

    public static PopupWindow create(Context context, View contentView) {
        PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The two-argument getColor takes a theme; null reads the color without one.
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.dialog_background, null)));
        return popup;
    }
}
