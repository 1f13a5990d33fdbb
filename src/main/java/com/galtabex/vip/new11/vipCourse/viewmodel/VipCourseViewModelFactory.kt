/*
 * Builds the VIP course screen's view model for its activity, which the factory holds.
 */
package com.galtabex.vip.new11.vipCourse.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity

class VipCourseViewModelFactory(private val activity: VipCourseActivity) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is not consulted: create() always builds a VipCourseViewModel, so
     * the unchecked cast to T is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VipCourseViewModel(activity) as T
}
