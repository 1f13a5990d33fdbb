package com.galtabex.vip.new11.VipLessonCache.bean

/** A page of a course's lessons that can be cached. */
data class VipLessonCacheBean(val page: Page, val list: List<VipLessonCacheItem>?) {

    /**
     * pageCount is the page total that the server reports.
     */
    data class Page(val pageCount: Int)
}
