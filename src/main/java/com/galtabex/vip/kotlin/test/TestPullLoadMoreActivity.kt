package com.galtabex.vip.kotlin.test

import android.os.Bundle
import com.galtabex.library.ui.activity.BaseActivity
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.ui.AbsKCActivity

class TestPullLoadMoreActivity : AbsKCActivity<TestPullLoadMoreViewModel>(){
    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<TestPullLoadMoreViewModel>
            = object : BaseActivity.ActivityDelegate<TestPullLoadMoreViewModel>() {
        // The layout must contain a container whose id is test_pull_load_more_layout, which the
        // fragment transaction below adds into.
        override fun getLayoutId(): Int = R.layout.test_pull_load_more_layout
        override fun getViewModelClass(): Class<TestPullLoadMoreViewModel> = TestPullLoadMoreViewModel::class.java
        override fun initView(saveInstanceState: Bundle?) {
            showContentPage()
            // The fragment is added on every initView call, including after recreation, where the
            // fragment manager has already restored the earlier one.
            supportFragmentManager.beginTransaction().add(R.id.test_pull_load_more_layout, TestPullLoadMoreFragment()).commit()

        }

    }

}
