package com.galtabex.vip.new11.vipCourse.ui

import android.view.View
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem
import com.galtabex.vip.play.PlayUtil

/** Plays a lesson that is live now and records it as learned. */
class ItemClickListener(private val fragment: VipLiveFragment, private val item: LiveAndBackLessonItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The lesson must be live now and playable. Otherwise the click does nothing.
        if (item.status == 0 && fragment.getViewModel().canPlay(item)) {
            fragment.getViewModel().addLiveLessonRecord(item)
            // Set here so the list shows the learned mark when the user returns.
            item.learned = 1
            PlayUtil.play(fragment.activity, item.castToLesson(), "live")
        }
    }
}
