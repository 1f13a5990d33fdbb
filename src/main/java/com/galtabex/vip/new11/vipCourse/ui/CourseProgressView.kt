package com.galtabex.vip.new11.vipCourse.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar of a progress in percent, to a tenth of a percent. */
class CourseProgressView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    init {
        max = 1000
    }

    fun setProgress(percent: Float) {
        // Tenths of a percent: 37.56 becomes 375 out of 1000.
        progress = (percent * 10).toInt()
    }
}
