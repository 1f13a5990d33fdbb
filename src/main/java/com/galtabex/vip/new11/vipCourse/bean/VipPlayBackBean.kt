package com.galtabex.vip.new11.vipCourse.bean

/** A course's replays, in groups. */
data class VipPlayBackBean(val list: MutableList<BackLessonGroup>)
