/*
 * Base fragment that switches between the loading, empty, error and content pages through the
 * inherited mViewDelegate, and forwards analytics events and the loading dialog to the host
 * activity. initView starts on the loading page, or binds BR.vm to the view model and goes
 * straight to content when isDatabindingInflate is true. getCachedView looks views up in the
 * fragment's own view and keeps them by id. onDestroyView empties that cache.
 */
package com.galtabex.library.ui

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.galtabex.library.R
import com.galtabex.common.util.NetworkUtil
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.BR
import com.galtabex.vip.util.LoadingDialogUtil
import com.umeng.analytics.MobclickAgent

/**
 * @param D dataBinding要显示的目标
 * @param T 要显示的目标的FragmentViewModel
 * @see com.galtabex.library.viewmodel.FragmentViewModel
 */
abstract class BaseKcFragment<D, T : FragmentViewModel<out AppCompatActivity, D>> : BaseFragment<D, T>() {

    /** view的缓存 */
    private var viewCache: HashMap<Int, View?>? = null

    open fun showContentPage() {
        mViewDelegate.showContentPage()
    }

    fun showEmptyPage(upTxtResId: Int, downTxtResId: Int = R.string.toast_dialog_no_message, imgResId: Int = R.drawable.library_img_empty) {
        mViewDelegate.showEmptyPage(upTxtResId, downTxtResId, imgResId)
    }

    fun showEmptyPage(upTxt: String = "", downTxt: String = "", imgResId: Int = R.drawable.library_img_empty) {
        mViewDelegate.showEmptyPage(upTxt, downTxt, imgResId)
    }

    /**
     * Offline, the caller's text and image are replaced by the net_disable message and the
     * no-network image.
     */
    fun showErrorPage(listener: View.OnClickListener, txtResId: Int = R.string.loading_fail, imgResId: Int = R.drawable.library_img_loadfail) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            showErrorPage(listener, getString(txtResId), imgResId)
        } else {
            showErrorPage(listener, getString(R.string.net_disable), R.drawable.library_img_nonetwork)
        }
    }

    private fun showErrorPage(listener: View.OnClickListener, txt: String, imgResId: Int = R.drawable.library_img_nonetwork) {
        mViewDelegate.showErrorPage(txt, listener, imgResId)
    }

    fun showLoadingPage() {
        mViewDelegate.showLoadingPage()
    }

    open fun showLoadingDialog(strResId: Int) {
        LoadingDialogUtil.show(activity, strResId)
    }

    open fun dismissLoadingDialog() {
        LoadingDialogUtil.dismiss()
    }

    fun onEvent(action: String) {
        MobclickAgent.onEvent(activity, action)
    }

    fun onEvent(action: String, params: String) {
        MobclickAgent.onEvent(activity, action, params)
    }

    open fun isDatabindingInflate(): Boolean = false

    /**
     * When data binding is on, view must be non-null because of the !!.
     */
    override fun initView(view: View?) {
        if (isDatabindingInflate()) {
            // A data-bound layout shows its view model's fields from the start.
            DataBindingUtil.bind<ViewDataBinding>(view!!).setVariable(BR.vm, getViewModel())
            showContentPage()
            return
        }
        showLoadingPage()
    }

    /**
     * While the fragment has no view, this returns null without caching, so a call after the view
     * exists searches again.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            val view = view
            if (view == null) {
                v = null
            } else {
                v = view.findViewById(id)
                viewCache!!.put(id, v)
            }
        }
        return v
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps references to the old hierarchy from being
        // returned once a new view is created.
        clearViewCache()
    }
}
