package com.galtabex.library.common

import android.arch.lifecycle.MutableLiveData

/**
 * The state a page shows: loading, its content, or an error.
 */
class PageLiveData : MutableLiveData<Int>() {
    /**
     * The value is null until one of these is set.
     */
    companion object {
        const val LOADING = 0
        const val NORMAL = 1
        const val ERROR = 2
    }
}
