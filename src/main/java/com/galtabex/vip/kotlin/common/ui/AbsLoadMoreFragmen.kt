/*
 * A base list fragment that loads more pages when the user scrolls near the end of the list.
 * Subclasses supply the adapter, the view model, the load callback and any extra setup. When the
 * list is scrolled within two items of its end, the fragment adds a footer that shows either a
 * spinner or a completed message. If the view model says more pages exist, it also posts
 * loadMoreCallBack to run 500 ms later on the view model's handler. Any LiveData value then calls
 * showContentPage, which removes the footer and lets the next scroll trigger again.
 */
package com.galtabex.vip.kotlin.common.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.common.ui.widget.RotateImage
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.vm.LoadMoreViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

abstract class AbsLoadMoreFragmen<D, V : LoadMoreViewModel> : BaseKcFragment<Any, V>() {

    /**
     * Lets each batch add only one footer and post only one delayed load. It is set when the
     * scroll trigger fires and cleared only in showContentPage.
     */
    private var loadingMoreDatas = false

    abstract fun createRecyclerAdapter(): MultiTypeRecyclerViewAdapter<D>

    abstract fun createLoadMoreViewModel(): V

    abstract fun loadMoreCallBack()

    abstract fun initLoadMore()

    lateinit var mAdapter: MultiTypeRecyclerViewAdapter<D>

    private lateinit var footerCompletedStr: String

    /**
     * This runs after the 500 ms delay, so the fragment may have been detached by then; in that
     * case the callback is skipped.
     */
    private val loadMoreTask = Runnable {
        if (!isDetached) {
            loadMoreCallBack()
        }
    }

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out V> {
        return object : BaseFragment.FragmentDelegate<V>() {

            override fun createViewModel(): V {
                return createLoadMoreViewModel()
            }

            override fun getContentId(): Int {
                return getListLayoutId()
            }

            override fun init(savedInstanceState: Bundle?) {
                // Every emitted value, whatever its content, counts as the end of a load and goes
                // through showContentPage.
                getViewModel().getLiveData().observe(this@AbsLoadMoreFragmen, Observer { showContentPage() })
                // initRecyclerView assigns mAdapter, which getRecyclerAdapter and showContentPage
                // read, so it runs before initLoadMore.
                initRecyclerView()
                initRefreshLayout()
                initLoadMore()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The resource string is the default; a value passed to setNewFooterCompletedStr stays.
        if (!::footerCompletedStr.isInitialized) footerCompletedStr = getString(R.string.footer_load_more_completed)
    }

    open fun initRecyclerView() {
        getRecyclerView().layoutManager = createLayoutManager()
        mAdapter = createRecyclerAdapter()
        getRecyclerView().adapter = mAdapter
        getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The check runs only when the scroll state changes, not on every scrolled pixel, and
            // only for a LinearLayoutManager.
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView?.layoutManager

                if (layoutManager is LinearLayoutManager) {
                    if (!loadingMoreDatas) {
                        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // For example, with 20 items the trigger fires once position 18 or 19 is
                        // the last visible one.
                        if (findLastVisibleItemPosition >= (getRecyclerAdapter().itemCount - 2)) {
                            loadingMoreDatas = true
                            // The footer item's data is an empty string; onBindItem sets the
                            // footer's views from the view model's last-page state.
                            getRecyclerAdapter().addFooter("", object : RecyclerDelegate<String> {
                                override val itemLayoutResId: Int get() {
                                    return R.layout.view_listview_footer_load_more
                                }

                                override fun onBindItem(view: View, data: String, position: Int) {
                                    //正在加载的状态
                                    val loadBtn = view.findViewById<Button>(R.id.footer_loading_btn)
                                    loadBtn.visibility = getViewGone()
                                    //处理完成的状态
                                    val lastState = getViewModel().isLastPage()
                                    val loadingAnm = view.findViewById<RotateImage>(R.id.footer_loading_icon)
                                    loadingAnm.visibility = if (!lastState) getViewVisible() else getViewGone()
                                    val loadTv = view.findViewById<TextView>(R.id.footer_loading_tv)
                                    loadTv.visibility = if (!lastState) getViewVisible() else getViewGone()
                                    view.findViewById<TextView>(R.id.footer_loading_tv).text = getString(R.string.footer_load_more_loading)
                                    val footerComplete = view.findViewById<TextView>(R.id.footer_complete_tv)
                                    footerComplete.visibility = if (lastState) getViewVisible() else getViewGone();
                                    // This reads footerCompletedStr at bind time, so a value from
                                    // setNewFooterCompletedStr shows on the next footer bound.
                                    view.findViewById<TextView>(R.id.footer_complete_tv).text = footerCompletedStr
                                }
                            })
                            // On the last page the footer still appears but no load is posted, and
                            // loadingMoreDatas stays true until showContentPage clears it.
                            val lastLoadMore = getViewModel().isLastPage()
                            if (!lastLoadMore) {
                                getViewModel().getHandler().postDelayed(loadMoreTask, 500L)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    open fun initRefreshLayout() {
        getRefreshLayout().setPtrHandler(object : PtrDefaultHandler() {
            // Pull-to-refresh works only when a subclass returns true from isSupportPullRefresh
            // and PtrDefaultHandler's own check also passes.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View?) =
                    isSupportPullRefresh() && super.checkCanDoRefresh(frame, content, header)

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The view model is marked as refreshing before the subclass hook runs.
                getViewModel().refreshing = true
                pullRefreshCallBack()
            }
        })
    }

    open fun pullRefreshCallBack() {
    }

    /**
     * The view is looked up on each call through requireView, so this cannot be used before the
     * fragment has a view.
     */
    fun getRefreshLayout(): PtrFrameLayout = requireView().findViewById(R.id.load_more_refresh)

    open fun getRecyclerAdapter(): MultiTypeRecyclerViewAdapter<D> {
        return mAdapter
    }

    open fun getListLayoutId(): Int {
        return R.layout.base_load_more_layout
    }

    fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.load_more_recyclerview)
    }

    override fun showContentPage() {
        super.showContentPage()
        // Clearing the flag here lets the next scroll to the end add a footer and post a load
        // again.
        loadingMoreDatas = false
        getRecyclerAdapter().removeFooter()
    }

    open fun isSupportPullRefresh(): Boolean {
        return false
    }

    /**
     * Setting this before onStart keeps the custom text, because onStart fills in the resource
     * string only when no value is set yet.
     */
    fun setNewFooterCompletedStr(newStr: String) {
        footerCompletedStr = newStr
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a load that may still be pending, so loadMoreCallBack does not run after the
        // fragment is destroyed.
        getViewModel().getHandler().removeCallbacks(loadMoreTask)
    }
}
