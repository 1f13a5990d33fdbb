package com.galtabex.vip.new11.vipClass.bean

/** A course system of a class: its lessons taught so far and the next live lesson. */
data class CourseSystem(val courseId: Int, val title: String?, val lessonCount: Int, val taughtNum: Int, val nextLesson: NextLesson) {

    /** Empty id and title: every live lesson is over. */
    data class NextLesson(val lessonId: String?, val title: String?, val begin: Long)
}
