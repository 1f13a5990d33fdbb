/*
 * Groups lessons under a numbered, named header for an expandable list; the group exposes its
 * lessons as its children and always starts expanded.
 */
package com.galtabex.vip.new11.vipCourse.bean

import com.bignerdranch.expandablerecyclerview.model.Parent

data class BackLessonGroup(
        val groupIndex:Int,
        val groupName: String,
        val lessons: ArrayList<LiveAndBackLessonItem>,
        val showComple: Boolean = false) : Parent<LiveAndBackLessonItem> {

    override fun getChildList(): List<LiveAndBackLessonItem> {
        return lessons
    }

    override fun isInitiallyExpanded(): Boolean {
        return true
    }
}
