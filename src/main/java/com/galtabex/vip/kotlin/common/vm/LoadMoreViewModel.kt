package com.galtabex.vip.kotlin.common.vm

import android.support.v7.app.AppCompatActivity
import com.galtabex.library.viewmodel.FragmentViewModel

/** View model of a load-more list: its data tells the list a page arrived. */
abstract class LoadMoreViewModel : FragmentViewModel<AppCompatActivity, Any>() {

    /** Set by a pull to refresh: the next load starts from the first page again. */
    var refreshing = false

    /**
     * Tells the list whether the page just loaded is the final one.
     */
    abstract fun isLastPage(): Boolean
}
