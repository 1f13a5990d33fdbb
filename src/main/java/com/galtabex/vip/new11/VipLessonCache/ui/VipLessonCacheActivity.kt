/*
 * Hosts a screen for choosing lessons to download. When the page is set up, it adds one
 * VipLessonCacheFragment to the content container and connects the select-all and download buttons
 * to that fragment. The public methods change the button labels, colours and enabled state and
 * switch between the loading, empty and error pages. The getters read course data from the
 * launching intent. The toolbar back button and the system back key log the same event before the
 * screen closes.
 */
package com.galtabex.vip.new11.VipLessonCache.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.galtabex.common.util.NetworkUtil
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.library.viewmodel.NullViewModel
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.new11.vipCourse.bean.VipCourseBean

class VipLessonCacheActivity : BaseKCActivity<String, NullViewModel<VipLessonCacheActivity>>(), CoordinatorLayoutTitleInterface {

    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<NullViewModel<VipLessonCacheActivity>> {
        return object : BaseActivity.ActivityDelegate<NullViewModel<VipLessonCacheActivity>> {
            override fun getContentId(): Int {
                return R.layout.activity_vip_lesson_cache_layout
            }

            override fun createViewModel(): NullViewModel<VipLessonCacheActivity> {
                return NullViewModel(this@VipLessonCacheActivity)
            }

            override fun init(savedInstanceState: Bundle?) {
                showContentPage()

                // The fragment is added only if no fragment with this tag exists. After the
                // activity is recreated, the fragment manager has already restored the old
                // fragment, and adding it again would create a duplicate.
                val tag = VipLessonCacheFragment::class.java.simpleName
                if (supportFragmentManager.findFragmentByTag(tag) == null) {
                    supportFragmentManager
                            .beginTransaction()
                            .add(R.id.vip_lesson_cache_content, VipLessonCacheFragment(), tag)
                            .commitAllowingStateLoss()
                }

                findViewById<TextView>(R.id.vip_lesson_cache_selectall).setOnClickListener {
                    if (getVipLessonCacheFragment() != null) {
                        val fragment = getVipLessonCacheFragment()
                        // The fragment is called only while it is attached to this activity.
                        if (fragment != null
                                && fragment.isAdded
                                && !fragment.isDetached) {
                            fragment.selectAll()
                        }
                    }
                }

                findViewById<TextView>(R.id.vip_lesson_cache_downloader).setOnClickListener {
                    if (getVipLessonCacheFragment() != null) {
                        val fragment = getVipLessonCacheFragment()
                        if (fragment != null
                                && fragment.isAdded
                                && !fragment.isDetached) {
                            fragment.downloadSelected()
                        }
                    }
                }
            }
        }

    }

    override fun createFinishClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // This logs the same event as onBackPressed, so both ways of leaving the screen are
            // counted the same.
            onEvent("MyCourseTab_CourseOfflineManagePage_ClickBackButton")
            finish()
        }
    }

    override fun onBackPressed() {
        onEvent("MyCourseTab_CourseOfflineManagePage_ClickBackButton")
        super.onBackPressed()
    }

    /**
     * The title info is returned unchanged.
     */
    override fun setNewTitleInfo(titleInfo: TitleInfo): TitleInfo {
        return titleInfo
    }

    /**
     * The return type comes from getStringExtra, so the result is null when the intent has no
     * "course_id" extra.
     */
    fun getCourseId() = intent.getStringExtra("course_id")

    fun getClassId(): String? = intent.getStringExtra("class_id")

    /**
     * This returns null when the extra is missing. The cast throws if the extra holds some other
     * type.
     */
    fun getVipCourse(): VipCourseBean? = intent.getSerializableExtra("course") as VipCourseBean?

    override fun hideTitle() {
        modifyTitle()
    }

    override fun showTitle() {
        modifyTitle("选择要下载的课程")
    }

    fun showCacheEmptyPage() {
        // With a network connection the screen shows the empty page. Without one it shows the
        // error page, and its retry button reloads through the fragment's view model and logs the
        // reload.
        if (NetworkUtil.isNetworkAvailable(this, false)) {
            showTitle()
            showEmptyPage(R.string.frag_lesson_cache_empty_message_up, R.string.toast_dialog_no_message)
        } else {
            showErrorPage(View.OnClickListener {
                getVipLessonCacheFragment().getViewModel().loadData(true)
                onEvent("MyCourseTab_CourseOfflineManagePage_LoadFail_ClickReloadButton")
            })
        }
    }

    /**
     * This sets both labels and both enabled states in one call. Each button is black when enabled
     * and white when disabled.
     */
    fun observeBtnStatus(selectAllBtnEnable: Boolean, selectBtnStr: String, downloadBtnStr: String, downloadBtnEnable: Boolean) {
        findViewById<TextView>(R.id.vip_lesson_cache_selectall).setText(selectBtnStr)
        checkSelectBtnStatus(selectAllBtnEnable)
        findViewById<TextView>(R.id.vip_lesson_cache_downloader).text = downloadBtnStr
        findViewById<TextView>(R.id.vip_lesson_cache_downloader).setTextColor(resources.getColor(if (downloadBtnEnable) R.color.black else R.color.white))
        findViewById<TextView>(R.id.vip_lesson_cache_downloader).isEnabled = downloadBtnEnable
    }

    /**
     * This updates the select-all button first, then switches to the loading page.
     */
    fun showVipCachePage(enable: Boolean) {
        checkSelectBtnStatus(enable)
        showLoadingPage()
    }

    private fun checkSelectBtnStatus(selectAllBtnEnable: Boolean) {
        findViewById<TextView>(R.id.vip_lesson_cache_selectall).isEnabled = selectAllBtnEnable
        findViewById<TextView>(R.id.vip_lesson_cache_selectall).setTextColor(resources.getColor(if (selectAllBtnEnable) R.color.black else R.color.white))
    }

    private fun getVipLessonCacheFragment(): VipLessonCacheFragment {
        // This takes the first fragment the manager holds. It relies on the fragment added during
        // setup being at index 0 when any caller runs.
        return supportFragmentManager.fragments[0] as VipLessonCacheFragment
    }

}
