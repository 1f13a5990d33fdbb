package com.galtabex.library.viewmodel

import android.support.v7.app.AppCompatActivity

/**
 * View model of a page that holds no data of its own.
 */
class NullViewModel<A : AppCompatActivity>(activity: A) : ActivityViewModel<A, String>(activity)
