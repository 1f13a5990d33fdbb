/*
 * A generic activity base that pairs the activity with a view model created through a
 * subclass-supplied delegate. Each lifecycle callback from onStart to onDestroy is forwarded to
 * the view model. A flag marks when state has been saved, and while it is set, key presses and
 * back presses are swallowed.
 */
package com.galtabex.library.ui

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import com.galtabex.library.R
import com.galtabex.library.viewmodel.ActivityViewModel

/**
 * 通用的 Activity 框架类
 *
 * @param D 数据模型的数据类型
 * @param T 这个Activity 要绑定的数据模型
 */
abstract class BaseActivity<D, T : ActivityViewModel<out AppCompatActivity, D>> : AppCompatActivity() {

    protected lateinit var mActivityDelegate: ActivityDelegate<T>

    /**
     * Assigned in onCreate from the delegate; reading it through getViewModel before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: T
    /** 记录 状态是否被存储  */
    private var mStateSaved: Boolean = false

    fun getViewModel(): T = mViewModel

    /**
     * The order is fixed layout, delegate, view model, initView, delegate init, then
     * viewModel.onCreate. The view model therefore starts only after the views are initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.library_base_activity_layout)
        mActivityDelegate = createActivityDelegate()
        mViewModel = mActivityDelegate.createViewModel()
        initView()
        mActivityDelegate.init(savedInstanceState)
        mViewModel.onCreate()
        /** 初始化保存状态  */
        mStateSaved = false
    }

    abstract fun initView()

    abstract fun createActivityDelegate(): ActivityDelegate<T>

    override fun onStart() {
        super.onStart()
        mViewModel.onStart()
        mStateSaved = false
    }

    override fun onResume() {
        super.onResume()
        mViewModel.onResume()
        mStateSaved = false
    }

    override fun onPause() {
        super.onPause()
        mViewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        mViewModel.onStop()
        // From onStop until the next onStart or onResume, the flag stays true.
        mStateSaved = true
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Below HONEYCOMB the flag is left unchanged here, so only onStop sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mStateSaved = true
        }
    }

    /**
     * Returning true consumes the key event, so super never handles it while state is saved.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mStateSaved) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A back press is dropped while state is saved, rather than letting super perform its default
     * handling.
     */
    override fun onBackPressed() {
        if (mStateSaved) {
            return
        }
        super.onBackPressed()
    }

    interface ActivityDelegate<T> {

        fun createViewModel(): T

        fun getContentId(): Int

        fun init(savedInstanceState: Bundle?)
    }

}
