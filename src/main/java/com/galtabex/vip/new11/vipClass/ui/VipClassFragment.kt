/*
 * Shows a list of CourseSystem entries in a RecyclerView and opens VipCourseActivity when a row is
 * tapped. The delegate's init builds the adapter first and then attaches it, since the adapter
 * field is lateinit. The empty page stays up until updateData receives a non-empty list. Each row
 * shows a title, a progress percentage and the next lesson's schedule. A tap passes the course id,
 * the class id taken from the host VipClassActivity, and the title to the next screen in a Bundle.
 */
package com.galtabex.vip.new11.vipClass.ui

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.galtabex.common.util.ActivityNavigator
import com.galtabex.common.util.DateUtil
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.R
import com.galtabex.vip.common.RecyclerItemClickListener
import com.galtabex.vip.new11.vipClass.bean.CourseSystem
import com.galtabex.vip.new11.vipClass.vm.VipClassFragmentViewModel
import com.galtabex.vip.new11.vipClass.vm.VipClassFragmentViewModelFactory
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity
import kotlinx.android.synthetic.main.activity_vip_recyclerview_layout.*
import java.text.SimpleDateFormat

class VipClassFragment : BaseKcFragment<List<CourseSystem>, VipClassFragmentViewModel>() {

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out VipClassFragmentViewModel> {
        return object : BaseFragment.FragmentDelegate<VipClassFragmentViewModel>() {
            override fun getContentId(): Int {
                return R.layout.activity_vip_recyclerview_layout
            }

            override fun createViewModel(): VipClassFragmentViewModel {
                // The factory is given this fragment, and the ViewModelProvider is scoped to the
                // fragment rather than to its activity.
                return ViewModelProviders.of(this@VipClassFragment, VipClassFragmentViewModelFactory(this@VipClassFragment)).get(VipClassFragmentViewModel::class.java)
            }

            override fun init(savedInstanceState: Bundle?) {
                // This must run before the adapter is assigned below; reading the lateinit field
                // earlier throws UninitializedPropertyAccessException.
                initAdapter()
                vip_recyclerview.layoutManager = LinearLayoutManager(activity)
                vip_recyclerview.adapter = mVipClassFragmentAdapter
                vip_recyclerview.addOnItemTouchListener(object : RecyclerItemClickListener(vip_recyclerview) {
                    override fun onItemClick(position: Int) {
                        val bundle = Bundle()
                        val courseSystem = mVipClassFragmentAdapter.getItem(position)
                        // A row is opened only when the adapter has an item at that position and
                        // the fragment is still attached to its activity.
                        if (courseSystem != null && !isDetached) {
                            bundle.putString("course_id", courseSystem.courseId.toString())
                            // The cast assumes the host is VipClassActivity; any other host throws
                            // ClassCastException here.
                            bundle.putString("class_id", (activity as VipClassActivity).getClassIdFromIntent())
                            bundle.putString("title", courseSystem.title)

                            ActivityNavigator.startActivity(activity, VipCourseActivity::class.java, bundle)
                            // The analytics event is recorded only after the navigation call has
                            // been made.
                            onEvent("MyCourseTab_ClassPage_EnterCoursePage")
                        }
                    }

                    override fun onItemLongPress(position: Int) {}
                })
                // The empty view is shown until updateData receives a non-empty list.
                showEmptyPage()
            }

        }

    }


    /**
     * Assigned only in initAdapter; updateData must not be called before the delegate's init has
     * run.
     */
    private lateinit var mVipClassFragmentAdapter: MultiTypeRecyclerViewAdapter<CourseSystem>

    private fun initAdapter() {
        mVipClassFragmentAdapter = object : MultiTypeRecyclerViewAdapter<CourseSystem>(vip_recyclerview) {
            override fun createProxy(): RecyclerDelegate<CourseSystem> {
                return object : RecyclerDelegate<CourseSystem> {
                    override val itemLayoutResId: Int
                        get() = R.layout.activity_vip_class_item_layout

                    override fun onBindItem(view: View, data: CourseSystem, position: Int) {
                        // The row is bound from getItem(position), not from the data parameter.
                        val item = getItem(position)
                        view.findViewById<TextView>(R.id.vip_class_itemtitle_tv)?.text = item.title
                        // The progress is an integer percentage that truncates, e.g. taughtNum 3
                        // with lessonCount 8 gives 300 / 8 = 37. A lessonCount of 0 gives 0 and
                        // avoids a division by zero.
                        view.findViewById<ProgressBar>(R.id.vip_class_itemprogressbar)?.progress =
                                if (item.lessonCount == 0) 0 else item.taughtNum * 100 / item.lessonCount
                        // When both the next lesson's id and title are empty or null, fixed text
                        // is shown in both fields instead of a schedule.
                        if (TextUtils.isEmpty(item.nextLesson.lessonId) && TextUtils.isEmpty(item.nextLesson.title)) {
                            view.findViewById<TextView>(R.id.vip_class_itemnldesc_tv)?.text = "直播已全部结束"
                            view.findViewById<TextView>(R.id.vip_class_itemnltitle_tv)?.text = "您还可以观看回放"
                        } else {
                            view.findViewById<TextView>(R.id.vip_class_itemnldesc_tv)?.text = item.nextLesson.title
                            val begin = item.nextLesson.begin
                            // The start time is formatted as a yyyy-MM-dd string, and DateUtil
                            // decides whether that date is today; if it is, only HH:mm is shown
                            // after the prefix.
                            if (DateUtil.isToday(DateUtil.format(begin, "yyyy-MM-dd"))) {
                                view.findViewById<TextView>(R.id.vip_class_itemnltitle_tv)?.text = "最近直播：今天 " + DateUtil.format(begin, "HH:mm")
                            } else {
                                // On other days the month, day and time are formatted with a
                                // SimpleDateFormat that uses the default locale and time zone.
                                view.findViewById<TextView>(R.id.vip_class_itemnltitle_tv)?.text =
                                        "最近直播：" + SimpleDateFormat("MM月dd日 HH:mm").format(item.nextLesson.begin)
                            }
                        }

                    }

                }
            }
        }
    }


    /**
     * A non-empty list replaces the adapter's data and shows the content. An empty list only shows
     * the empty page and leaves the old rows in the adapter.
     */
    fun updateData(data: ArrayList<CourseSystem>) {
        if (data.size > 0) {
            mVipClassFragmentAdapter.setDatas(data)
            showContentPage()
        } else {
            showEmptyPage()
        }
    }

    /**
     * Passes the two fixed message strings to the base class's empty-page overload.
     */
    private fun showEmptyPage() {
        showEmptyPage(R.string.frag_home_empty_message_up, R.string.frag_home_empty_message_down)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
