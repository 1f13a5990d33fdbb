/*
 * Holds the activity given at construction and returns it from getActivity, so it is never null
 * here.
 */
package com.galtabex.library.viewmodel

import android.support.v7.app.AppCompatActivity

open class ActivityViewModel<out A : AppCompatActivity, D>(private val activity: A) : BaseViewModel<A, D>() {

    override fun getActivity(): A? {
        return activity
    }
}
