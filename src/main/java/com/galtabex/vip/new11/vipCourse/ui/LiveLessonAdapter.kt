/*
 * Binds live-lesson rows in a RecyclerView. The adapter gives its base class a single delegate,
 * whose onBindItem fills one row layout from the item at the bound position. The item's status
 * drives the row's time format, status label and color, and comment-button style, with the label
 * and color picked from two parallel resource arrays. Clicks go to CommentClickListener and
 * ItemClickListener, each built with the host fragment and the item.
 */
package com.galtabex.vip.new11.vipCourse.ui

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.galtabex.common.util.DateUtil
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.vip.KcApplication
import com.galtabex.vip.R
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem

class LiveLessonAdapter(private val fragment: VipLiveFragment, view: RecyclerView) : MultiTypeRecyclerViewAdapter<LiveAndBackLessonItem>(view) {
    /**
     * Both arrays are indexed directly by status, so they must keep the same order and length: 0
     * is starting, 1 is today and 2 is not started.
     */
    private val statusStringResIds = intArrayOf(R.string.frag_lesson_item_status_starting, R.string.frag_lesson_item_status_today, R.string.frag_lesson_item_status_not_started)
    private val statusColorResIds = intArrayOf(R.color.frag_lesson_item_status_starting_font, R.color.frag_lesson_item_status_today_font, R.color.frag_lesson_item_status_not_start_font)
    /**
     * Returns a new delegate on each call, and it is the only row type this adapter supplies.
     */
    override fun createProxy(): RecyclerDelegate<LiveAndBackLessonItem> {
        return LiveLessonDelegate()
    }

    inner class LiveLessonDelegate : RecyclerDelegate<LiveAndBackLessonItem> {
        override val itemLayoutResId: Int
            get() = R.layout.activity_vip_course_live_item_layout

        override fun onBindItem(view: View, data: LiveAndBackLessonItem, position: Int) {
            val item = getItem(position)

            view.findViewById<TextView>(R.id.vip_course_live_item_index)?.text = item.index.toString()
            view.findViewById<TextView>(R.id.vip_course_live_item_title)?.text = item.title
            // A null or empty teacher name is replaced by a fixed placeholder name.
            view.findViewById<TextView>(R.id.vip_course_live_item_teachername)?.text = if (TextUtils.isEmpty(item.teacherName)) "Mira" else item.teacherName
            // The learned marker shows only for a positive learned value.
            view.findViewById<View>(R.id.vip_course_live_item_learn)?.visibility = if (item.learned > 0) View.VISIBLE else View.GONE
            // Throws NullPointerException when status is null, and a value outside 0..2 throws
            // ArrayIndexOutOfBoundsException on the status array lookups below.
            val status = item.status!!
            var timeString : String
            when {
                // statuses below 2 are today's lessons, shown with the times only
                status < 2 -> {
                    val beginString = DateUtil.format(item.begin, "HH:mm")
                    val endString = DateUtil.format(item.finish, "HH:mm")
                    timeString = "今天" + " " + beginString + "~" + endString

                }
                else ->{
                    // For later lessons, the full date goes on the begin time and only the clock
                    // time on the finish time, combined through a string resource.
                    val beginString = DateUtil.format(item.begin, "yyyy.MM.dd HH:mm")
                    val endString = DateUtil.format(item.finish, "HH:mm")
                    timeString = KcApplication.instance.resources.getString(R.string.frag_lesson_item_time, beginString, endString)
                }
            }
            view.findViewById<TextView>(R.id.vip_course_live_item_time)?.text = timeString
            view.findViewById<TextView>(R.id.vip_course_live_item_statue)?.text = KcApplication.instance.resources.getText(statusStringResIds[status])
            view.findViewById<TextView>(R.id.vip_course_live_item_statue)?.setTextColor(KcApplication.instance.resources.getColor(statusColorResIds[status]))
            // The count is appended only for status 0 with a positive count, and it is capped. For
            // example, 7 gives "(7)", 150 gives "(99+)", and a count of 0 gives the bare label.
            view.findViewById<TextView>(R.id.vip_course_live_item_comment)?.text = "评价" + if (status == 0 && item.commentCount > 0)
                "(" + (if (item.commentCount > 99) "99+" else item.commentCount) + ")"
            else
                ""
            view.findViewById<TextView>(R.id.vip_course_live_item_comment)?.isEnabled = status == 0
            // The non-null assertion on activity requires the fragment to be attached whenever a
            // row is bound.
            view.findViewById<TextView>(R.id.vip_course_live_item_comment)?.setTextColor(fragment.activity!!.resources.getColor(if (status == 0) R.color.golden1 else R.color.gray_aa))
            view.findViewById<TextView>(R.id.vip_course_live_item_comment)?.setBackgroundResource(if (status == 0) R.drawable.register_commit_btn_click_bg else R.drawable.register_commit_btn_unclick_bg)
            // New listeners are set on every bind, so a recycled row's clicks always carry the
            // item it currently shows.
            view.findViewById<View>(R.id.vip_course_live_item_comment_click)?.setOnClickListener(CommentClickListener(fragment, item))
            view.findViewById<View>(R.id.vip_course_live_item)?.setOnClickListener(ItemClickListener(fragment, item))
        }

    }
}
