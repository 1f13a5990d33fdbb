/*
 * Lists a course's live lessons with a LiveLessonAdapter and pages them from a VipLiveViewModel.
 * The first page replaces the rows and later pages are appended, and scrolling to the end calls
 * reloadLessons. Empty and failed loads show the empty or retry page only while no rows exist.
 * addCommentCount adds newly posted comments to the matching lesson rows.
 */
package com.galtabex.vip.new11.vipCourse.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.R
import com.galtabex.vip.new11.vipCourse.bean.VipLiveBean
import com.galtabex.vip.new11.vipCourse.viewmodel.FragmentViewModelFactory
import com.galtabex.vip.new11.vipCourse.viewmodel.VipLiveViewModel
import kotlinx.android.synthetic.main.activity_vip_recyclerview_layout.*

/**
 * VIP课程直播课表fragment: the course's live lessons, a page more each time the list is scrolled
 * to its end.
 */
class VipLiveFragment : BaseKcFragment<VipLiveBean, VipLiveViewModel>() {
    private lateinit var adapter: LiveLessonAdapter

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out VipLiveViewModel> {
        return object : BaseFragment.FragmentDelegate<VipLiveViewModel>() {
            /**
             * Obtained from ViewModelProviders through the factory rather than constructed, so
             * this fragment gets back the same instance while it is alive.
             */
            override fun createViewModel(): VipLiveViewModel = ViewModelProviders.of(this@VipLiveFragment,
                    FragmentViewModelFactory(this@VipLiveFragment)).get(VipLiveViewModel::class.java)

            override fun getContentId() = R.layout.activity_vip_recyclerview_layout

            override fun init(savedInstanceState: Bundle?) {
                vip_recyclerview.layoutManager = LinearLayoutManager(activity)
                adapter = LiveLessonAdapter(this@VipLiveFragment, vip_recyclerview)
                vip_recyclerview.adapter = adapter
                vip_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                            // The error page's retry makes the same call.
                            getViewModel().reloadLessons()
                        }
                    }
                })
                getViewModel().getLiveData().observe(this@VipLiveFragment, Observer { bean ->
                    if (getViewModel().isFirstPage()) adapter.setDatas(bean!!.list) else adapter.addDatas(bean!!.list)
                    // An empty result after setting or appending shows the empty message instead
                    // of the list.
                    if (adapter.itemCount == 0) showEmptyPage(R.string.frag_lesson_live_empty_message_up) else showContentPage()
                })
                // "" is past the last page: an empty list then shows the empty page.
                getViewModel().vipLiveDataFailLiveData.observe(this@VipLiveFragment, Observer { message ->
                    if (adapter.itemCount > 0) return@Observer
                    // Reached only when no rows exist: a null or "" message gives the empty page,
                    // and a real message gives a retry page that shows loading and reloads.
                    if (message.isNullOrEmpty()) {
                        showEmptyPage(R.string.frag_lesson_live_empty_message_up)
                    } else {
                        showErrorPage(View.OnClickListener {
                            showLoadingPage()
                            getViewModel().reloadLessons()
                        })
                    }
                })
            }
        }
    }

    // The isInitialized check skips the refresh when onResume runs before init has set the
    // adapter.
    override fun onResume() {
        super.onResume()
        // Shows the learned mark of a lesson played meanwhile.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    /** count: the comments just posted on the lesson. */
    fun addCommentCount(lessonId: String?, count: String?) {
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i)
            if (item.lessonId.toString() == lessonId) {
                // A null or non-numeric count adds 0; for example, commentCount 3 and count "2"
                // give 5. Every row with the matching id is updated.
                item.commentCount += count?.toIntOrNull() ?: 0
                adapter.notifyDataSetChanged()
            }
        }
    }
}
