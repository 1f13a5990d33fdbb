package com.galtabex.library.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.Handler
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import com.galtabex.library.common.PageLiveData
import com.umeng.analytics.MobclickAgent

/**
 * View model of a library page: its data, its page state and the page's lifecycle steps.
 */
abstract class BaseViewModel<out A : AppCompatActivity, D> : ViewModel() {

    private val liveData = MutableLiveData<D>()
    private val pageLiveData = PageLiveData()

    /**
     * Null here, so isAlive stays false until a subclass returns its activity.
     */
    open fun getActivity(): A? = null

    /**
     * Created on first use; it posts to the main thread whichever thread asks.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getHandler(): Handler = mainHandler

    /**
     * Simple name of the runtime subclass, not of BaseViewModel.
     */
    fun getTag(): String = javaClass.simpleName

    fun getLiveData(): MutableLiveData<D> = liveData

    fun getPageLiveData(): PageLiveData = pageLiveData

    /** Whether the page is still there to show a result. */
    open fun isAlive(): Boolean = getActivity()?.isFinishing == false

    /**
     * Passes the activity as it stands, which may be null.
     */
    fun onEvent(action: String) {
        MobclickAgent.onEvent(getActivity(), action)
    }

    fun onEvent(action: String, params: String) {
        MobclickAgent.onEvent(getActivity(), action, params)
    }

    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}
}
