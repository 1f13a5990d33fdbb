package com.galtabex.vip.new11.vipCourse.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.support.v4.app.Fragment

/** Makes a fragment's view model through its constructor that takes the fragment. */
class FragmentViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {
    /**
     * The view model class needs a public constructor that takes exactly a Fragment, or
     * getConstructor throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getConstructor(Fragment::class.java).newInstance(fragment)
}
