/*
 * Hosts TestPullLoadMoreFragment in a base activity that needs no real view model. The delegate
 * supplies the layout and a NullViewModel. Its init shows the content page first and then attaches
 * the list fragment into the layout's container, which leaves all loading to that fragment.
 */
package com.galtabex.vip.kotlin.test

import android.os.Bundle
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.library.viewmodel.NullViewModel
import com.galtabex.vip.R

class TestPullLoadMoreActivity : BaseKCActivity<String, NullViewModel<TestPullLoadMoreActivity>>(){
    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<NullViewModel<TestPullLoadMoreActivity>>
            = object : BaseActivity.ActivityDelegate<NullViewModel<TestPullLoadMoreActivity>> {
        override fun getContentId(): Int = R.layout.test_pull_load_more_layout
        override fun createViewModel() = NullViewModel(this@TestPullLoadMoreActivity)
        override fun init(savedInstanceState: Bundle?) {
            showContentPage()
            // After recreation the fragment manager has already restored the earlier fragment.
            if (supportFragmentManager.findFragmentById(R.id.test_pull_load_more_layout) == null)
                supportFragmentManager.beginTransaction().add(R.id.test_pull_load_more_layout, TestPullLoadMoreFragment()).commit()

        }

    }

    /**
     * Returns the given title info unchanged.
     */
    override fun setNewTitleInfo(titleInfo: TitleInfo) = titleInfo
}
