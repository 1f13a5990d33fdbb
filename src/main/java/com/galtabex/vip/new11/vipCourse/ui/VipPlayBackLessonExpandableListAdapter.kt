/*
 * Binds replay groups and their lessons for ExpandableRecyclerAdapter, using plain holders
 * inflated from layouts. Group rows show the name and an expanded or collapsed label taken from
 * the fragment. Lesson rows show the index, title, teacher, start time, downloaded or replay
 * state, learned mark and comment count. Their taps go to CommentClickListener and
 * fragment.onItemClick.
 */
package com.galtabex.vip.new11.vipCourse.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.galtabex.common.util.DateUtil
import com.galtabex.vip.R
import com.galtabex.vip.new11.vipCourse.bean.BackLessonGroup
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem
import com.galtabex.vip.new11.vipCourse.viewmodel.VipPlayBackViewModel

/** Replay groups, each followed by its lessons while it is expanded. */
class VipPlayBackLessonExpandableListAdapter(private val fragment: VipPlayBackFragment, private val viewModel: VipPlayBackViewModel, groups: MutableList<BackLessonGroup>)
    : ExpandableRecyclerAdapter<BackLessonGroup, LiveAndBackLessonItem, ParentViewHolder, ChildViewHolder>(groups) {

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int) =
            ParentViewHolder(LayoutInflater.from(parentViewGroup.context).inflate(R.layout.activity_vip_playback_group_layout, parentViewGroup, false))

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int) =
            ChildViewHolder(LayoutInflater.from(childViewGroup.context).inflate(R.layout.activity_vip_course_live_item_layout, childViewGroup, false))

    /**
     * The arrow label comes from fragment.expandGroupByPosition on every bind, so it follows the
     * fragment's answer for that position.
     */
    override fun onBindParentViewHolder(holder: ParentViewHolder, parentPosition: Int, parent: BackLessonGroup) {
        holder.itemView.findViewById<TextView>(R.id.vip_playback_group_name).text = parent.groupName
        // The footer group has no lessons to show or hide.
        holder.itemView.findViewById<TextView>(R.id.vip_playback_group_arrow).text = if (parent.showComple) "" else
            fragment.getString(if (fragment.expandGroupByPosition(parentPosition)) R.string.vip_playback_expanded else R.string.vip_playback_collapsed)
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, parentPosition: Int, childPosition: Int, child: LiveAndBackLessonItem) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.vip_course_live_item_index).text = child.index.toString()
        view.findViewById<TextView>(R.id.vip_course_live_item_title).text = child.title
        view.findViewById<TextView>(R.id.vip_course_live_item_teachername).text = child.teacherName
        view.findViewById<TextView>(R.id.vip_course_live_item_time).text = DateUtil.format(child.begin, "yyyy.MM.dd HH:mm")
        // Looked up through the view model on each bind rather than read from
        // child.downloadStatus.
        view.findViewById<TextView>(R.id.vip_course_live_item_statue).setText(if (viewModel.isDownloaded(child)) R.string.vip_lesson_downloaded else R.string.vip_lesson_playback)
        // Any learned value above 0 shows the mark; 0 hides it.
        view.findViewById<View>(R.id.vip_course_live_item_learn).visibility = if (child.learned > 0) View.VISIBLE else View.GONE
        // The count in brackets appears only when above 0: 3 appends "(3)", and 0 leaves the bare
        // label.
        view.findViewById<TextView>(R.id.vip_course_live_item_comment).text = "评价" + if (child.commentCount > 0) "(" + child.commentCount + ")" else ""
        // New listeners are set on each bind, so a recycled row acts on the lesson it now shows.
        view.findViewById<View>(R.id.vip_course_live_item_comment_click).setOnClickListener(CommentClickListener(fragment, child))
        view.findViewById<View>(R.id.vip_course_live_item).setOnClickListener { fragment.onItemClick(child) }
    }
}
