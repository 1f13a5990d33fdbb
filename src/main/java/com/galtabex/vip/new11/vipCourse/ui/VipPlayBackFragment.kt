/*
 * Shows a VIP course's playback lessons as an expandable list of groups, backed by
 * VipPlayBackViewModel. On init the delegate watches the view model's live data. A non-empty bean
 * gets a trailing footer group, every group is marked expanded, and a new adapter is attached.
 * Empty data or the failure stream shows the empty page instead. expandedPositions holds the
 * expanded state: the expand/collapse listener updates it and expandGroupByPosition reads it.
 * onItemClick and addCommentCount are public, so other code can start playback or bump a lesson's
 * comment count.
 */
package com.galtabex.vip.new11.vipCourse.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.galtabex.common.util.Global
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.R
import com.galtabex.vip.lesson.db.LessonDb
import com.galtabex.vip.lesson.db.LessonDbDao
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel
import com.galtabex.vip.new11.vipCourse.bean.BackLessonGroup
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem
import com.galtabex.vip.new11.vipCourse.bean.VipPlayBackBean
import com.galtabex.vip.new11.vipCourse.viewmodel.FragmentViewModelFactory
import com.galtabex.vip.new11.vipCourse.viewmodel.VipLiveViewModel
import com.galtabex.vip.new11.vipCourse.viewmodel.VipPlayBackViewModel
import com.galtabex.vip.play.PlayUtil
import com.galtabex.vip.util.BackgroundTask
import kotlinx.android.synthetic.main.activity_vip_recyclerview_layout.*

/**
 * <p>
 * VIP课程直播课回放fragment
 */
class VipPlayBackFragment : BaseKcFragment<VipPlayBackBean?,VipPlayBackViewModel>() {
    private var playBackAdapter: VipPlayBackLessonExpandableListAdapter? = null
    // Indexes of the expanded groups. It is filled with every index when data arrives and then
    // kept in step by the expand/collapse listener.
    private val expandedPositions = HashSet<Int>()

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out VipPlayBackViewModel> {
        return object : BaseFragment.FragmentDelegate<VipPlayBackViewModel>(){
            override fun createViewModel(): VipPlayBackViewModel {
                // ViewModelProviders scopes the instance to this fragment, so later calls return
                // the same view model.
                return ViewModelProviders.of(this@VipPlayBackFragment,
                        FragmentViewModelFactory(this@VipPlayBackFragment)).get(VipPlayBackViewModel::class.java)
            }

            override fun getContentId() = R.layout.activity_vip_recyclerview_layout

            override fun init(bundle: Bundle?) {
                vip_recyclerview.layoutManager =
                        LinearLayoutManager(activity)
                // Each emission builds a new adapter. With 3 groups, the footer makes 4, and
                // positions 0 to 3 all start out expanded.
                getViewModel().getLiveData().observe(this@VipPlayBackFragment, Observer { bean ->
                    if (bean != null && bean.list.isNotEmpty()) {
                        // 增加回放列表底部提示
                        bean.list.add(BackLessonGroup(-1, "已显示所有", arrayListOf(), true))
                        (0 until bean.list.size).forEach { expandedPositions.add(it) }
                        playBackAdapter = VipPlayBackLessonExpandableListAdapter(this@VipPlayBackFragment, getViewModel(), bean.list)
                        playBackAdapter?.setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
                            // 展开
                            override fun onParentExpanded(parentPosition: Int) {
                                // Record the state before refreshing, so the redraw of the group
                                // sees it as expanded.
                                expandedPositions.add(parentPosition)
                                playBackAdapter?.notifyParentChanged(parentPosition)
                            }

                            // 收起
                            override fun onParentCollapsed(parentPosition: Int) {
                                // Removed before the refresh, like the expand case, so the redraw
                                // sees the group as collapsed.
                                expandedPositions.remove(parentPosition)
                                playBackAdapter?.notifyParentChanged(parentPosition)
                            }
                        })
                        // The adapter is only attached when there is data, so on the empty path
                        // the list has no adapter.
                        vip_recyclerview.adapter = playBackAdapter
                        playBackAdapter?.notifyDataSetChanged()
                        showContentPage()
                    } else {
                        showPlayBackEmptyPage()
                    }
                })
                // A load failure shows the same empty page as an empty result.
                getViewModel().playBackDataFailLiveData.observe(this@VipPlayBackFragment, Observer {
                    showPlayBackEmptyPage()
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // vip_recyclerview is null when the fragment has no view. The adapter is null until data
        // has arrived. Both are checked before the list is redrawn on return to the screen.
        if (vip_recyclerview != null
                && vip_recyclerview.adapter != null) {
            vip_recyclerview.adapter.notifyDataSetChanged()
        }
    }

    /**
     * 展示回放空页面提示
     */
    private fun showPlayBackEmptyPage() {
        showEmptyPage(R.string.frag_lesson_playback_empty_message_up, R.string.frag_lesson_playback_empty_message_down)
    }

    // learned is set to 1 before isLearned is consulted, so the view model already sees the flag
    // on the item.
    fun onItemClick(item: LiveAndBackLessonItem){
        item.learned = 1
        // 回放课程播放
        if(getViewModel().isLearned(item)){
            BackgroundTask.execute(object : BackgroundTask.Task<LessonDb?>(){
                override fun doInBackground(): LessonDb?{
                    // Looks up the local record for this lesson and the current uid. unique()
                    // gives null when no row matches.
                    return ILessonDBModel.Factory.create().dao.queryBuilder().where(LessonDbDao.Properties.LessonId.eq(item.lessonId.toString()),
                            LessonDbDao.Properties.Localuid.eq(Global.getUid())).unique()
                }

                override fun onSuccess(lessonDb: LessonDb?) {
                    super.onSuccess(lessonDb)
                    // Runs after the background query; a fragment detached meanwhile plays nothing.
                    activity?.let { PlayUtil.play(it, item.castToLesson()) }
                }
            })
        }else{
            // 是否可以播放
            if(VipLiveViewModel(this@VipPlayBackFragment).canPlay(item)){
                // 回放课程记录上课状态
                getViewModel().updateRecordId(item)
                // This branch only plays when canPlay allows it. The record id is updated first,
                // and the call passes the "Playback" tag.
                PlayUtil.play(activity, item.castToLesson(),"Playback")
            }
        }
    }

    /**
     * 对应位置的item是否是展开状态
     */
    fun expandGroupByPosition(position: Int): Boolean {
        // True only for positions that were filled in on load or expanded since, and not collapsed
        // again.
        return expandedPositions.contains(position)
    }


    // Adds one to commentCount of every lesson in every group whose id, as a string, equals
    // lessonId. A null lessonId matches nothing. It does nothing before the adapter exists.
    fun addCommentCount(lessonId: String?, count: String?) {
        playBackAdapter?.parentList?.let {
            if (it.isNotEmpty() && it.size > 0) {
                //如果数据为空，则不需要处理
                it.forEach {
                    it.lessons   //回放课程
                            .forEach {
                                if (it.lessonId.toString() == lessonId) {
                                    it.commentCount += 1
                                    // The whole list is redrawn once for each matching lesson.
                                    playBackAdapter?.notifyDataSetChanged()
                                }

                            }
                }

            }
        }

    }
}
