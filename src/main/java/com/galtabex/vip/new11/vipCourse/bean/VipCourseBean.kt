package com.galtabex.vip.new11.vipCourse.bean

import java.io.Serializable

/** A VIP course; for type 1 the learning progress in percent. */
data class VipCourseBean(val title: String?, val type: Int, val learningProgress: LearningProgress?) : Serializable {

    /**
     * The rates are percentages. learnedRate can be changed in place.
     */
    data class LearningProgress(var learnedRate: Float, val taughtRate: Float, val classAvgRate: Float) : Serializable
}
