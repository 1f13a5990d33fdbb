package com.galtabex.vip.kotlin.test

import com.galtabex.vip.kotlin.common.vm.LoadMoreViewModel

/** Rows "第 n 行", 20 a page up to 3 pages, each page given a moment after it is asked for. */
class TestPullLoadMoreViewModel : LoadMoreViewModel() {
    private var page = 0
    private var datas: List<String> = emptyList()

    fun initData() {
        page = 0
    }

    fun loadData() {
        // A refresh starts again from page 0; the flag clears at once, before the page arrives.
        if (refreshing) page = 0
        refreshing = false
        getHandler().postDelayed({
            page++
            datas = (1..20).map { "第 ${(page - 1) * 20 + it} 行" }
            getLiveData().value = datas
        }, 300L)
    }

    /**
     * True right after the first page lands.
     */
    fun isRefresh() = page == 1

    fun getDatas() = datas

    /**
     * True from the third page on.
     */
    override fun isLastPage() = page >= 3
}
