package com.galtabex.vip.new11.VipLessonCache.bean

import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson

/** A lesson that can be cached; downloadStatus is its local state (-1 when none). */
data class VipLessonCacheItem(val lessonId: Int, val courseId: Int, val title: String?, val lessonUrl: String?,
                              val androidSize: Long, var downloadStatus: Int) {

    /** The lesson as the download store takes it; its course is named by the caller. */
    fun castToLesson(courseTitle: String?): Lesson = Lesson().also {
        // The ids become strings because the Lesson fields hold them as strings.
        it.lessonId = lessonId.toString()
        it.courseId = courseId.toString()
        // A lesson with no title of its own takes the course title.
        it.title = title ?: courseTitle
        it.lessonUrl = lessonUrl
        it.androidSize = androidSize
    }
}
