package com.galtabex.vip.new11.vipCourse.bean

/** One page of a course's live lessons. */
data class VipLiveBean(val page: Page?, val list: List<LiveAndBackLessonItem>)

/**
 * Shared with the comment pages. pageCount is the page total.
 */
data class Page(val pageCount: Int)
