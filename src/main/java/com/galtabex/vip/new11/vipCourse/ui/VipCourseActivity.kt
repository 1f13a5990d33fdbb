/*
 * Shows one VIP course as a page with two tabs, live lessons and replays, under a header holding
 * the course name and three progress bars. initSelfView subscribes to the view model's course data
 * and failure streams, showing a loading page until one of them emits. A successful load fills the
 * header and, for type 1 courses, animates the bars in 50 ms steps. A failure shows an error page
 * whose retry reloads the course and both tab fragments. The tab fragments are reached by their
 * position in the fragment manager, so addFragments, createTitleLsts and setCustomTabView must
 * keep the same order.
 */
package com.galtabex.vip.new11.vipCourse.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.galtabex.common.util.ActivityNavigator
import com.galtabex.common.util.NetworkUtil
import com.galtabex.library.common.AbsTabActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.new11.VipLessonCache.ui.VipLessonCacheActivity
import com.galtabex.vip.new11.vipCourse.bean.VipCourseBean
import com.galtabex.vip.new11.vipCourse.viewmodel.VipCourseViewModel
import com.galtabex.vip.new11.vipCourse.viewmodel.VipCourseViewModelFactory

import kotlinx.android.synthetic.main.activity_vip_course_layout.*

class VipCourseActivity : AbsTabActivity<VipCourseBean, VipCourseViewModel>(), CoordinatorLayoutTitleInterface {

    // Both observers are registered here, so the loading page stays up until either the course
    // data or the failure stream emits.
    override fun initSelfView() {
        super.initSelfView()
        showLoadingPage()
        getViewModel()
                .getLiveData().observe(this, Observer {
                    if (it != null) {
                        modifyTitleInfo()
                        // The bean is kept in a field because the title callbacks and the download
                        // button read it later, outside this observer.
                        vipCourseBean = it
                        vip_class_detail_name.text = it.title
                        // Only type 1 courses show the progress bars; any other type hides all
                        // three.
                        val showProgress = vipCourseBean != null && vipCourseBean!!.type == 1
                        vip_class_detail_teacher_progress.visibility = if (showProgress) getViewVisible() else getViewGone()
                        vip_class_detail_learned_progress.visibility = if (showProgress) getViewVisible() else getViewGone()
                        vip_class_detail_class_progress.visibility = if (showProgress) getViewVisible() else getViewGone()
                        val learningProgress = it.learningProgress
                        if (learningProgress != null && showProgress) {
                             // The learned rate is capped at the taught rate, so with taught 45
                             // and learned 60 the learned bar stops at 45.
                             learningProgress.learnedRate = if (learningProgress.learnedRate >= learningProgress.taughtRate) learningProgress.taughtRate else learningProgress.learnedRate
                            // 进度条逐步增长，直到三个进度都到达目标值
                            vip_class_detail_name.postDelayed(object : Runnable {
                                override fun run() {
                                    // Each tick raises the shared counter by 1, so every bar grows
                                    // at the same rate of one unit per 50 ms.
                                    mBaseProgress++
                                    val teacherGrowing = learningProgress.taughtRate >= mBaseProgress
                                    if (teacherGrowing) {
                                        // Once fewer than 1 step remains, the exact target is set
                                        // instead of the counter. For example, with taughtRate
                                        // 37.5 the bar reads 37 at step 37, then 37.5 at step 38.
                                        // After that teacherGrowing is false and the bar is left alone.
                                        vip_class_detail_teacher_progress.setProgress(if (learningProgress.taughtRate - mBaseProgress < 1) learningProgress.taughtRate else mBaseProgress)
                                    }
                                    // The learned and class bars follow the same rule as the
                                    // teacher bar: track the counter, then jump to the exact rate
                                    // once less than 1 remains.
                                    val learnedGrowing = learningProgress.learnedRate >= mBaseProgress
                                    if (learnedGrowing) {
                                        vip_class_detail_learned_progress.setProgress(if (learningProgress.learnedRate - mBaseProgress < 1) learningProgress.learnedRate else mBaseProgress)
                                    }
                                    val classGrowing = learningProgress.classAvgRate >= mBaseProgress
                                    if (classGrowing) {
                                        vip_class_detail_class_progress.setProgress(if (learningProgress.classAvgRate - mBaseProgress < 1) learningProgress.classAvgRate else mBaseProgress)
                                    }
                                    // The loop ends once the counter has passed all three rates or
                                    // the activity is destroyed. With taught 37.5, learned 20 and
                                    // class 50, it runs about 51 ticks, roughly 2.7 s including
                                    // the 200 ms start delay.
                                    if ((teacherGrowing or learnedGrowing or classGrowing) and isAlive) {
                                        vip_class_detail_name.postDelayed(this, 50)
                                    }
                                }
                            }, 200)

                        }
                    }
                    // This runs even when the emitted value is null, so the content page replaces
                    // the loading page either way.
                    modifyTitleInfo()
                    showContentPage()
                    onEvent("MyCourseTab_CoursePage_loadDefaultResult", "Success")
                })
        getViewModel()
                .courseDataFailLiveData
                .observe(this, Observer {
                    // On failure the title falls back to the one passed in the intent, because no
                    // course bean is available.
                    modifyTitle(getCourseTitle())
                    showErrorPage(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Retry reloads all three sources: the course header, the live lesson
                            // list and the replay download status.
                            showLoadingPage()
                            getViewModel().getCourseData()
                            getVipLiveFragment().getViewModel().reloadLessons()
                            getVipPlayBackFragment().getViewModel().getDownloadLessonStatus(true)
                            onEvent("MyCourseTab_CoursePage_LoadFail_ClickReloadButton")
                        }
                    })
                    onEvent("MyCourseTab_CoursePage_loadDefaultResult", "Error")
                })

    }

    // Index 1 is the replay fragment only because addFragments adds it second.
    private fun getVipPlayBackFragment() = supportFragmentManager.fragments.get(1) as VipPlayBackFragment

    private fun getVipLiveFragment() = supportFragmentManager.fragments.get(0) as VipLiveFragment

    private val liveTabName = "直播课表"

    private val playBackTabName = "回放课表"

    private var vipCourseBean: VipCourseBean? = null

    // Set to false in onDestroy so the progress runnable stops rescheduling itself.
    private var isAlive = true

    override fun onDestroy() {
        super.onDestroy()
        isAlive = false
        vip_class_detail_name.removeCallbacks(null)
    }

    // Float counter compared against the rates in the progress animation; it starts at 0 and only
    // ever increases.
    private var mBaseProgress = 0f

    // A returning lesson page reports its new comment count. Result code 4 carries it, and the
    // request code picks the tab: 2 for live, 3 for replay. With null data, both values passed on
    // are null.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //        返回时更新课程的评论数
        if (resultCode == 4) {
            val lessonId = data?.getStringExtra("lesson_id")
            val countStr = data?.getStringExtra("comment_count")
            when (requestCode) {
            //直播
                2 -> getVipLiveFragment().addCommentCount(lessonId, countStr)
            //回放
                3 -> getVipPlayBackFragment().addCommentCount(lessonId, countStr)
            }
        }
    }

    // The course, class and title all come from intent extras, so the launching code must supply
    // them.
    fun getCourseId() = intent.getStringExtra("course_id")

    fun getClassId(): String? = intent.getStringExtra("class_id")

    /** The replays are asked for by the class the course belongs to. */
    fun getSubjectId(): String? = getClassId()

    fun getCourseTitle(): String? = intent.getStringExtra("title")

    // The factory receives this activity, presumably so the view model can read the intent
    // identifiers above.
    override fun createSelfViewModel(): VipCourseViewModel =
            ViewModelProviders.of(this, VipCourseViewModelFactory(this))[VipCourseViewModel::class.java]


    override fun getTabLayoutId(): Int = R.layout.activity_vip_course_layout

    // The tab titles are in fragment order: live first, then replay.
    override fun createTitleLsts(): Array<String> =
            arrayOf(liveTabName, playBackTabName)


    override fun addFragments(fragments: ArrayList<Fragment>) {
        fragments.add(VipLiveFragment())
        fragments.add(VipPlayBackFragment())
    }

    override fun getTabLayout(): TabLayout = vip_class_detail_tablayout

    override fun getViewPager(): ViewPager = vip_class_detail_viewpager

    override fun setNewTitleInfo(titleInfo: TitleInfo): TitleInfo = titleInfo

    // Shows the download button in the title bar. A click opens the offline lesson page only when
    // the network check passes, handing over the class id, course id and the loaded bean, which is
    // null if the course has not loaded yet.
    override fun resetNewTitleInfo(titleInfo: TitleInfo): TitleInfo {
        titleInfo.setDownloadShown(true)
        titleInfo.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (NetworkUtil.isNetworkAvailable(this@VipCourseActivity, true)) {
                    val bundle = Bundle()
                    bundle.putString("class_id", getClassId())
                    bundle.putString("course_id", getCourseId())
                    bundle.putSerializable("course", vipCourseBean)
                    ActivityNavigator.startActivity(this@VipCourseActivity, VipLessonCacheActivity::class.java, bundle)
                    onEvent("MyCourseTab_CoursePage_EnterCourseOfflineManagePage")
                }
            }
        })
        return titleInfo
    }

    override fun setTabMode(): Int = TabLayout.MODE_SCROLLABLE

    override fun hasCustomTabView(): Boolean = true

    // After the custom tab views are inflated, selecting page 0 by hand paints the initial
    // highlight, since no page-change callback has fired yet.
    override fun setCustomTabView() {
        super.setCustomTabView()
        setCustomTabViewByPosition(0, liveTabName)
        setCustomTabViewByPosition(1, playBackTabName)
        onPageSelected(0)
    }

    private fun setCustomTabViewByPosition(index: Int, tabName: String) {
        // The view is inflated without attaching it, because the tab itself becomes its parent
        // through customView.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_vip_login_custom_tab_view, getTabLayout(), false)
        view.findViewById<TextView>(R.id.vip_login_custom_txt).text = tabName
        view
                .findViewById<TextView>(R.id.vip_login_custom_txt)
                .setTextColor(resources.getColor(R.color.gray_aa))
        getTabLayout()?.getTabAt(index)?.customView = view
    }

    // The selected tab gets a visible indicator and golden text. The others get an invisible
    // indicator, which still keeps its space, and gray text.
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val totalSize = getTabLayout()?.tabCount ?: 0
        for (i in 0..totalSize - 1) {
            getTabLayout()?.getTabAt(i)
                    ?.customView
                    ?.findViewById<View>(R.id.vip_login_tab_selected)
                    ?.visibility = if (i == position) getViewVisible() else View.INVISIBLE
            getTabLayout()?.getTabAt(i)
                    ?.customView
                    ?.findViewById<TextView>(R.id.vip_login_custom_txt)
                    ?.setTextColor(resources.getColor(if (i == position) R.color.golden2 else R.color.gray_aa))
        }
        onEvent(if (position == 0) "MyCourseTab_CoursePage_ChoiceLive" else "MyCourseTab_CoursePage_ChoicePlayBack")
    }

    // Called when the collapsing header hides the title: the title bar is reset through
    // modifyTitleInfo.
    override fun hideTitle() {
        modifyTitleInfo()
    }

    // Called when the title comes back: it shows the loaded course title, or null before any data
    // has arrived.
    override fun showTitle() {
        modifyTitle(vipCourseBean?.title)
    }


    // Switches the pager to the replay tab, which is index 1.
    fun switchPlayBackTab() {
        getViewPager().currentItem = 1
    }

    // The title bar's back button and the system back key both log the same event before leaving
    // the page.
    override fun createFinishClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                onEvent("MyCourseTab_CoursePage_ClickBackButton")
                finish()
            }

        }
    }

    override fun onBackPressed() {
        onEvent("MyCourseTab_CoursePage_ClickBackButton")
        super.onBackPressed()
    }
}
