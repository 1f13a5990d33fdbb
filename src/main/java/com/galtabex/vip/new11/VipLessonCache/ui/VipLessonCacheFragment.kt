/*
 * Shows a course's lessons as checkboxes and collects a selection to cache. Pages arrive through
 * the view model's LiveData and are appended, and reaching the end of the list asks for the next
 * page. The selection maps adapter positions to items, and only lessons with downloadStatus -1 can
 * enter it. When the view model reports new download states, the rows are re-read and any position
 * that has left -1 is dropped from the selection. Every change ends in updateButtons, which drives
 * the host activity's select-all and download buttons.
 */
package com.galtabex.vip.new11.VipLessonCache.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.R
import com.galtabex.vip.new11.VipLessonCache.bean.VipLessonCacheBean
import com.galtabex.vip.new11.VipLessonCache.bean.VipLessonCacheItem
import com.galtabex.vip.new11.VipLessonCache.vm.VipLessonCacheViewModel
import kotlinx.android.synthetic.main.activity_vip_recyclerview_layout.*

/** The course's lessons to pick for caching; lessons already cached or queued cannot be picked. */
class VipLessonCacheFragment : BaseKcFragment<VipLessonCacheBean, VipLessonCacheViewModel>() {
    private lateinit var adapter: MultiTypeRecyclerViewAdapter<VipLessonCacheItem>
    // Keyed by adapter position; selectAll and updateButtons compare its size with the number of
    // pickable positions.
    private val selected = HashMap<Int, VipLessonCacheItem>()

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out VipLessonCacheViewModel> {
        return object : BaseFragment.FragmentDelegate<VipLessonCacheViewModel>() {
            override fun createViewModel() = VipLessonCacheViewModel(this@VipLessonCacheFragment)

            override fun getContentId() = R.layout.activity_vip_recyclerview_layout

            override fun init(savedInstanceState: Bundle?) {
                vip_recyclerview.layoutManager = LinearLayoutManager(activity)
                adapter = object : MultiTypeRecyclerViewAdapter<VipLessonCacheItem>(vip_recyclerview) {
                    override fun createProxy() = object : RecyclerDelegate<VipLessonCacheItem> {
                        override val itemLayoutResId = R.layout.item_vip_lesson_cache

                        override fun onBindItem(view: View, data: VipLessonCacheItem, position: Int) {
                            val box = view as CheckBox
                            // The old listener is removed before isChecked is set, so binding a
                            // recycled view cannot edit the selection of the position it showed
                            // before.
                            box.setOnCheckedChangeListener(null)
                            box.text = if (data.downloadStatus == -1) data.title else resources.getString(R.string.vip_lesson_cache_added, data.title)
                            // A lesson already cached or queued (any status but -1) is shown
                            // disabled, with the added label.
                            box.isEnabled = data.downloadStatus == -1
                            box.isChecked = selected.containsKey(position)
                            box.setOnCheckedChangeListener { _, checked ->
                                if (checked) selected[position] = data else selected.remove(position)
                                updateButtons()
                            }
                        }
                    }
                }
                vip_recyclerview.adapter = adapter
                vip_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Idle and unable to scroll further down means the last row is in view.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                            getViewModel().getNextPageData()
                        }
                    }
                })
                getViewModel().getLiveData().observe(this@VipLessonCacheFragment, Observer { bean ->
                    adapter.addDatas(bean?.list ?: emptyList())
                    showContentPage()
                    cacheActivity().showContentPage()
                    updateButtons()
                })
                getViewModel().vipLessonCacheFailLiveData.observe(this@VipLessonCacheFragment, Observer {
                    // A failed load shows the activity's empty page only when nothing is listed;
                    // once rows exist, the failure is ignored.
                    if (adapter.itemCount == 0) cacheActivity().showCacheEmptyPage()
                })
                getViewModel().vipLessonCacheDownloadStatusLiveData.observe(this@VipLessonCacheFragment, Observer {
                    for (i in 0 until adapter.itemCount) {
                        // Each row's status is re-read by lesson id, and a row no longer at -1
                        // leaves the selection, so a lesson that was just queued cannot be sent
                        // again.
                        adapter.getItem(i).downloadStatus = getViewModel().getLessonDownloadStatus(adapter.getItem(i).lessonId.toString())
                        if (adapter.getItem(i).downloadStatus != -1) selected.remove(i)
                    }
                    adapter.notifyDataSetChanged()
                    updateButtons()
                })
            }
        }
    }

    private fun cacheActivity() = activity as VipLessonCacheActivity

    private fun selectable() = (0 until adapter.itemCount).filter { adapter.getItem(it).downloadStatus == -1 }

    /** Selects every lesson that can be picked, or, when all are, clears the selection. */
    fun selectAll() {
        val all = selectable()
        // The count decides the toggle: with 3 pickable and 3 selected, the selection is cleared;
        // with 3 pickable and 1 selected, all 3 are added.
        if (selected.size == all.size) selected.clear() else all.forEach { selected[it] = adapter.getItem(it) }
        adapter.notifyDataSetChanged()
        updateButtons()
    }

    fun downloadSelected() {
        onEvent("MyCourseTab_CourseOfflineManagePage_ClickDownloadButton")
        // The selection map itself is passed, along with the host activity's course.
        getViewModel().startDownloadLessons(cacheActivity().getVipCourse(), selected)
    }

    private fun updateButtons() {
        val all = selectable()
        // Buttons are enabled only while something can be picked. The label reads unselect-all
        // only when every pickable lesson is selected. The download label carries the selected
        // count and is enabled only when that count is not zero.
        cacheActivity().observeBtnStatus(all.isNotEmpty(),
                getString(if (all.isNotEmpty() && selected.size == all.size) R.string.vip_lesson_cache_unselect_all else R.string.vip_lesson_cache_select_all),
                resources.getString(R.string.vip_lesson_cache_download, selected.size), selected.isNotEmpty())
    }
}
