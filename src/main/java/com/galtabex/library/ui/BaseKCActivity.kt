/*
 * Base activity that lays out a shared frame of title bar, content area and loading, empty and
 * error pages, and fills the content area with the subclass layout. initView builds the
 * ViewDelegate that switches between those pages, then applies the title bar and starts on the
 * loading page. The title bar is redrawn from mTitleInfo by updateTitleInfo, which first passes it
 * through the subclass hook setNewTitleInfo. modifyTitle and modifyTitleInfo both change
 * mTitleInfo and then call updateTitleInfo. All frame views are reached through getCachedView,
 * which stores each findViewById result by id.
 */
package com.galtabex.library.ui

import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.galtabex.library.R
import com.galtabex.common.util.NetworkUtil
import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.common.ui.widget.RotateImage
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.util.LoadingDialogUtil
import com.umeng.analytics.MobclickAgent

/**
 * @param D dataBinding要显示的目标
 * @param T 要显示的目标的ActivityViewModel
 * @see com.galtabex.library.viewmodel.ActivityViewModel
 */
abstract class BaseKCActivity<D, T : ActivityViewModel<out AppCompatActivity, D>> : BaseActivity<D, T>() {

    /** 默认的标题栏样式,子类修改用 */
    private var mTitleInfo: TitleInfo = TitleInfo()
    /** 页面的可视、错误、空、加载的状态manager */
    private lateinit var mViewDelegate: ViewDelegate
    /** view的缓存 */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * mViewDelegate must be assigned before the visibility line below, because getViewVisible
     * reads the lateinit delegate and would throw if it were unset.
     */
    override fun initView() {
        val loadingView = getCachedView(R.id.library_loading_view) as RotateImage
        val emptyView = getCachedView(R.id.library_empty_view) as ConstraintLayout
        val errorView = getCachedView(R.id.library_error_view) as LinearLayout
        val contentView = getCachedView(R.id.library_content_view) as FrameLayout
        mViewDelegate = ViewDelegate(this, loadingView, emptyView, errorView, contentView)
        (getCachedView(R.id.library_title_view) as RelativeLayout).visibility = getViewVisible()
        mViewDelegate.init()

        // The subclass layout is inflated with no parent and then added to the content frame, so
        // it is shown under whichever page the delegate makes visible.
        val view = LayoutInflater.from(this).inflate(mActivityDelegate.getContentId(), null, false)
        (getCachedView(R.id.library_content_view) as FrameLayout).addView(view)
        updateTitleInfo()
        // Every activity starts on the loading page. A subclass leaves it by calling
        // showContentPage, showEmptyPage or showErrorPage.
        showLoadingPage()
    }

    /**
     * 添加新标题栏信息。触发点：
     * 1 {@link initView}
     * 2 {@link modifyTitle}
     * 3 {@link modifyTitleInfo}
     */
    fun updateTitleInfo() {
        // The subclass hook runs on every refresh, so whatever it returns is what gets drawn, even
        // after modifyTitle has set a title.
        mTitleInfo = setNewTitleInfo(mTitleInfo)
        (getCachedView(R.id.library_title_view) as RelativeLayout).visibility = mTitleInfo.getTitleVisibility()

        // A background of -1 means none was chosen, and the bar is drawn transparent.
        if (mTitleInfo.getBackgroundRes() != -1) {
            (getCachedView(R.id.library_title_view) as RelativeLayout).setBackgroundResource(mTitleInfo.getBackgroundRes())
        } else {
            (getCachedView(R.id.library_title_view) as RelativeLayout).setBackgroundResource(R.color.transparent)
        }

        (getCachedView(R.id.back_btn) as ImageView).setImageResource(mTitleInfo.getBackIconRes())
        (getCachedView(R.id.back_btn) as ImageView).setOnClickListener(createFinishClickListener())

        (getCachedView(R.id.close_btn) as ImageView).visibility = if (mTitleInfo.isCloseShown()) getViewVisible() else getViewGone()
        (getCachedView(R.id.close_btn) as ImageView).setOnClickListener(createFinishClickListener())

        (getCachedView(R.id.header_title) as TextView).text = mTitleInfo.getTitle()
        (getCachedView(R.id.header_title) as TextView).setTextColor(resources.getColor(mTitleInfo.getTitleColorRes()))

        (getCachedView(R.id.share) as ImageView).visibility = if (mTitleInfo.isShareShown()) getViewVisible() else getViewGone()
        (getCachedView(R.id.share) as ImageView).setImageResource(mTitleInfo.getShareIconRes())
        (getCachedView(R.id.share) as ImageView).setOnClickListener(createPageJumpClickListener())

        (getCachedView(R.id.text) as TextView).visibility = if (mTitleInfo.isTextShown()) getViewVisible() else getViewGone()
        (getCachedView(R.id.text) as TextView).text = mTitleInfo.getText()
        (getCachedView(R.id.text) as TextView).setOnClickListener(createPageJumpClickListener())

        (getCachedView(R.id.download) as ImageView).visibility = if (mTitleInfo.isDownloadShown()) getViewVisible() else getViewGone()
        (getCachedView(R.id.download) as ImageView).setImageResource(mTitleInfo.getShareIconRes())
        (getCachedView(R.id.download) as ImageView).setOnClickListener(createPageJumpClickListener())
    }

    /**
     * 根据要显示的title动态变更标题栏需要显示的文字。
     *
     * @param title 需要显示的titie。
     */
    fun modifyTitle(title: String? = "") {
        // TextUtils.isEmpty is true for null, so the !! is only reached with non-null text.
        mTitleInfo.setTitle(if (TextUtils.isEmpty(title)) "" else title!!)
        updateTitleInfo()
    }

    /**
     * An activity that implements CoordinatorLayoutTitleInterface gets its collapsing title shown
     * here and hidden again in showLoadingPage.
     */
    open fun showContentPage() {
        mViewDelegate.showContentPage()
        (this as? CoordinatorLayoutTitleInterface)?.showTitle()
    }

    fun showEmptyPage(upTxtResId: Int, downTxtResId: Int = R.string.toast_dialog_no_message, imgResId: Int = R.drawable.library_img_empty) {
        mViewDelegate.showEmptyPage(upTxtResId, downTxtResId, imgResId)
    }

    private fun showEmptyPage(upTxt: String = "", downTxt: String = "", imgResId: Int = R.drawable.library_img_empty) {
        mViewDelegate.showEmptyPage(upTxt, downTxt, imgResId)
    }

    /**
     * With a network, the caller's text and image are shown. Without one, both are replaced by the
     * fixed no-network message and image, and only the retry listener is kept.
     */
    fun showErrorPage(listener: View.OnClickListener, txtResId: Int = R.string.loading_fail, imgResId: Int = R.drawable.library_img_loadfail) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showErrorPage(listener, getString(txtResId), imgResId)
        } else {
            showErrorPage(listener, getString(R.string.view_error_message), R.drawable.library_img_nonetwork)
        }
    }

    private fun showErrorPage(listener: View.OnClickListener, txt: String, imgResId: Int = R.drawable.library_img_nonetwork) {
        mViewDelegate.showErrorPage(txt, listener, imgResId)
    }

    fun showLoadingPage() {
        mViewDelegate.showLoadingPage()
        (this as? CoordinatorLayoutTitleInterface)?.hideTitle()
    }

    /**
     * Receives the current title info and returns the one to draw. It is called on every
     * updateTitleInfo.
     */
    abstract fun setNewTitleInfo(titleInfo: TitleInfo): TitleInfo

    /**
     * The next updateTitleInfo sets the bar's visibility again from mTitleInfo, which can undo
     * this.
     */
    fun removeTitleLayout() {
        (getCachedView(R.id.library_title_view) as RelativeLayout).visibility = getViewGone()
    }


    /**
     * Used for both the back and close buttons. Override it to change what they do.
     */
    open fun createFinishClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        }
    }

    private fun createPageJumpClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is read from mTitleInfo at click time, so a later title info takes
                // effect without re-registering. If no listener is set, the click does nothing.
                mTitleInfo.getClickListener()?.onClick(v)
            }
        }
    }

    /**
     * These three getters delegate to mViewDelegate, so they may only be called after initView.
     */
    fun getViewVisible(): Int {
        return mViewDelegate.getViewVisible()
    }

    fun getViewGone(): Int {
        return mViewDelegate.getViewGone()
    }

    fun getViewInvisible(): Int {
        return mViewDelegate.getViewInvisible()
    }

    open fun showLoadingDialog(strResId: Int) {
        LoadingDialogUtil.show(this, strResId)
    }

    open fun dismissLoadingDialog() {
        LoadingDialogUtil.dismiss()
    }

    fun addViewStubToEmptyView(layoutId: Int, layoutparams: ConstraintLayout.LayoutParams): View {
        return mViewDelegate.addViewStubToEmptyView(layoutId, layoutparams)
    }

    fun onEvent(action: String) {
        MobclickAgent.onEvent(this, action)
    }

    fun onEvent(action: String, params: String) {
        MobclickAgent.onEvent(this, action, params)
    }

    /**
     * 添加新标题栏信息。
     */
    fun modifyTitleInfo() {
        // The default resetNewTitleInfo returns its input unchanged, but setNewTitleInfo still
        // runs inside updateTitleInfo.
        mTitleInfo = resetNewTitleInfo(mTitleInfo)
        updateTitleInfo()
    }

    open fun isDatabindingInflate(): Boolean = false

    open fun resetNewTitleInfo(titleInfo: TitleInfo): TitleInfo{
        return titleInfo
    }

    /**
     * A missing id stores null, and null counts as a miss, so absent views are searched again on
     * every call.
     */
    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id, v)
        }
        return v
    }

    /**
     * Call this after views are replaced, otherwise stale references keep being returned.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }
}
