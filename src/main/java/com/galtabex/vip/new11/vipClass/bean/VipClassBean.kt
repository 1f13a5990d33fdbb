package com.galtabex.vip.new11.vipClass.bean

/** A VIP class: its name, expiry (epoch ms, 0 for none) and course systems. */
data class VipClassBean(val title: String, val expirationDate: Long, val courseSystem: ArrayList<CourseSystem>?)
