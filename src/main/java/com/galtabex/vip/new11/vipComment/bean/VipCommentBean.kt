package com.galtabex.vip.new11.vipComment.bean

import com.galtabex.vip.new11.vipCourse.bean.Page

/** One page of a lesson's comments. */
data class VipCommentBean(val page: Page?, val list: List<Comment>) {

    /**
     * One comment. ctime is the time shown beside the nickname.
     */
    data class Comment(val nickname: String?, val content: String?, val ctime: Long)
}
