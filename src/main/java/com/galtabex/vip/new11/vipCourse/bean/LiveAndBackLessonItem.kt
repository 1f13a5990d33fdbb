/*
 * Carries one lesson row for the live and replay lists and converts it for playing. castToLesson
 * copies the ids as strings, plus the index, title, teacher, times and URL. It carries over
 * neither status, learned, download state nor comment count.
 */
package com.galtabex.vip.new11.vipCourse.bean

import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson
import java.io.Serializable

/** A live or replayed lesson; status 0 live now, 1 later today, 2 not started. */
data class LiveAndBackLessonItem(val lessonId: Int, val courseId: Int, val index: Int, val title: String?, val teacherName: String?,
                                 val status: Int?, val begin: Long, val finish: Long, val lessonUrl: String?,
                                 var learned: Int, var downloadStatus: Int, var commentCount: Int) : Serializable {

    fun castToLesson(): Lesson {
        val lesson = Lesson()
        lesson.lessonId = lessonId.toString()
        lesson.courseId = courseId.toString()
        lesson.index = index
        lesson.title = title
        lesson.teacherName = teacherName
        lesson.begin = begin
        lesson.finish = finish
        lesson.lessonUrl = lessonUrl
        return lesson
    }
}
