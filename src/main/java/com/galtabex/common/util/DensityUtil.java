/*
 * Scales dp and sp values by the display metrics and rounds the result to whole pixels.
 */
package com.galtabex.common.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Example: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also includes the user's font size setting.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
