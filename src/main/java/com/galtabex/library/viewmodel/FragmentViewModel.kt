/*
 * Binds a page's view model to a fragment that may be absent, taking the activity from it; the
 * page is alive only while the fragment is added and its activity is not finishing.
 */
package com.galtabex.library.viewmodel

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * View model of a library fragment; its activity is the fragment's.
 */
open class FragmentViewModel<out A : AppCompatActivity, D>(private val fragment: Fragment? = null) : BaseViewModel<A, D>() {

    fun getFragment(): Fragment? = fragment

    @Suppress("UNCHECKED_CAST")
    override fun getActivity(): A? = fragment?.activity as A?

    override fun isAlive(): Boolean = fragment?.isAdded == true && super.isAlive()

    /**
     * Fragment lifecycle hooks beyond the base ones; each is empty until a subclass overrides it.
     */
    open fun onAttach() {}

    open fun onCreateView() {}

    open fun onViewCreated() {}

    open fun onDestroyView() {}
}
