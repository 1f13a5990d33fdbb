package com.galtabex.vip.new11.vipCourse.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.galtabex.common.util.ActivityNavigator
import com.galtabex.vip.new11.vipComment.ui.VipCommentActivity
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem

/**
 * Opens the lesson's comments, for a live lesson only while it is live; VipCourseActivity gets the
 * result (request 2: live, 3: replay).
 */
class CommentClickListener(private val fragment: Fragment, private val item: LiveAndBackLessonItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        val live = fragment is VipLiveFragment
        // A live lesson whose status is not 0, including a null status, opens nothing.
        if (live && item.status != 0) return
        val bundle = Bundle()
        bundle.putSerializable("lesson", item)
        // The request code tells VipCourseActivity which tab the result belongs to.
        ActivityNavigator.startForResult(fragment.activity, VipCommentActivity::class.java, bundle, if (live) 2 else 3)
    }
}
