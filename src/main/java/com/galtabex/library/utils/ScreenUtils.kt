package com.galtabex.library.utils

import android.content.Context
import android.graphics.Point

object ScreenUtils {

    /** The screen's width (x) and height (y) in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        // Pixels of the current configuration, so width and height follow the orientation.
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
