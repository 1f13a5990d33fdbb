/*
 * Shows a pull-to-refresh, load-more list of strings backed by an activity-scoped
 * TestPullLoadMoreViewModel. The first load, a pull refresh and a load more all call the view
 * model's loadData. showContentPage then reads the view model's refresh flag to decide whether the
 * fetched batch replaces or extends the adapter's rows.
 */
package com.galtabex.vip.kotlin.test

import android.arch.lifecycle.ViewModelProviders
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.vip.kotlin.common.ui.AbsLoadMoreFragmen

class TestPullLoadMoreFragment : AbsLoadMoreFragmen<String, TestPullLoadMoreViewModel>() {
    
    override fun createRecyclerAdapter(): MultiTypeRecyclerViewAdapter<String> {
        return object : MultiTypeRecyclerViewAdapter<String>(getRecyclerView()) {
            override fun createProxy(): RecyclerDelegate<String> {
                return PositionTextDelegate()
            }
        }
    }
    
    override fun initLoadMore() {
        getViewModel().initData()
        loadDatas()
    }
    
    /**
     * Scoped to the host activity, so the view model and its data outlive this fragment's view.
     */
    override fun createLoadMoreViewModel(): TestPullLoadMoreViewModel
            = ViewModelProviders.of(activity).get(TestPullLoadMoreViewModel::class.java)
    
    override fun loadMoreCallBack() {
        loadDatas()
    }
    
    override fun pullRefreshCallBack() {
        loadDatas()
    }
    
    override fun isSupportPullRefresh() = true

    private fun loadDatas() = getViewModel().loadData()
    
    override fun showContentPage() {
        
        // A refresh stops the spinner and replaces every row; any other load appends the batch to
        // the existing rows.
        if (getViewModel().isRefresh()) {
            getRefreshLayout().refreshComplete()
            getRecyclerAdapter().setDatas(getViewModel().getDatas())

        } else {
            getRecyclerAdapter().addDatas(getViewModel().getDatas())
        }
        super.showContentPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
