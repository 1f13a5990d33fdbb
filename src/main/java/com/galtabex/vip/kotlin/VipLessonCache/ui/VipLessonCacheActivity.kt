/*
 * Activity hosting a single VipLessonCacheFragment for choosing lessons to download. On creation
 * it adds the fragment under its class-name tag and routes the select-all and download button
 * clicks to that fragment. Its public methods update the two buttons' text, enabled state and
 * colour, and switch the page between content, empty and error states. The course, class and
 * course-object intent extras are read on demand. Both the back button and the finish click log
 * the same event before closing.
 */
package com.galtabex.vip.kotlin.VipLessonCache.ui

import android.os.Bundle
import android.view.View

import com.galtabex.common.util.NetworkUtils
import com.galtabex.library.ui.activity.BaseActivity
import com.galtabex.library.viewmodel.NullViewModel
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.kotlin.common.ui.AbsKCActivity
import com.galtabex.vip.kotlin.vipCourse.bean.VipCourseBean
import kotlinx.android.synthetic.main.activity_vip_lesson_cache_layout.*

/**
 * 课程缓存页面
 */
class VipLessonCacheActivity : AbsKCActivity<NullViewModel>(), CoordinatorLayoutTitleInterface {

    // Supplies NullViewModel and the cache layout; all view setup happens in afterControlCreate.
    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<NullViewModel> {
        return object : BaseActivity.ActivityDelegate<NullViewModel>() {
            override fun getViewModelClass(): Class<NullViewModel> {
                return NullViewModel::class.java
            }

            override fun getLayoutId(): Int {
                return R.layout.activity_vip_lesson_cache_layout
            }

            override fun afterControlCreate(savedInstanceState: Bundle?) {
                hiddeOldTitle()
                val tag = getFragmentTag()
                // Adds the fragment only if none exists under the tag, so one restored by the
                // fragment manager after recreation is not duplicated. commitAllowingStateLoss
                // avoids an exception if state was already saved.
                if (supportFragmentManager.findFragmentByTag(tag) == null) {
                    supportFragmentManager
                            .beginTransaction()
                            .add(R.id.vip_lesson_cache_content, VipLessonCacheFragment(), tag)
                            .commitAllowingStateLoss()
                }



                // Each click looks the fragment up again by tag and acts only while it is added
                // and not detached; otherwise the click does nothing.
                vip_lesson_cache_selectall.setOnClickListener {
                    getVipLessonCacheFragment()?.let {
                        if (it.isAdded && !it.isDetached) {
                            it.selectAll()
                        }
                    }
                }
                vip_lesson_cache_downloader.setOnClickListener {
                    getVipLessonCacheFragment()?.let {
                        if (it.isAdded && !it.isDetached) {
                            it.downloadSelected()
                        }
                    }
                }
            }
        }
    }

    // An enabled button gets black text and a disabled one white; the download button's enabled
    // flag is set along with its colour and text.
    fun observeBtnStatus(
            selectAllBtnEnable: Boolean, selectBtnStr: String,
            downloadBtnStr: String, downloadBtnEnable: Boolean) {
        vip_lesson_cache_selectall.text = selectBtnStr
        checkSelectBtnStatus(selectAllBtnEnable)
        vip_lesson_cache_downloader.text = downloadBtnStr
        vip_lesson_cache_downloader.setTextColor(resources
                .getColor(if (downloadBtnEnable) R.color.black else R.color.white))
        vip_lesson_cache_downloader.isEnabled = downloadBtnEnable
    }

    // Shared with showVipCachePage, which changes only the select-all button.
    private fun checkSelectBtnStatus(selectAllBtnEnable: Boolean) {
        vip_lesson_cache_selectall.isEnabled = selectAllBtnEnable
        vip_lesson_cache_selectall.setTextColor(resources
                .getColor(if (selectAllBtnEnable) R.color.black else R.color.white))
    }

    fun getCourseId(): String? {
        return intent.getStringExtra("course_id")
    }

    fun getClassId(): String? {
        return intent.getStringExtra("class_id")
    }

    fun getVipCourse(): VipCourseBean? {
        // Returns null when the extra is absent; otherwise the value is cast to VipCourseBean.
        val serializableExtra: Any = intent.getSerializableExtra("course") ?: return null
        return serializableExtra as VipCourseBean
    }

    override fun hideTitle() {
        hideCoordinatorTitle()
    }

    override fun showTitle() {
        setCoordinatorTitle("选择要下载的课程")
    }

    // With no network, shows the error page, whose click reloads the fragment and logs an event.
    // With network, it restores the title and shows the empty-page messages.
    fun showCacheEmptyPage() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            showErrorPage(View.OnClickListener {
                getVipLessonCacheFragment()?.reload()
                logEvent("MyCourseTab_CourseOfflineManagePage_LoadFail_ClickReloadButton")
            })
        } else {
            showTitle()
            showEmptyPage(R.string.frag_lesson_cache_empty_message_up,
                    R.string.toast_dialog_no_message)
        }
    }

    private fun getVipLessonCacheFragment(): VipLessonCacheFragment? {
        return supportFragmentManager
                .findFragmentByTag(getFragmentTag()) as VipLessonCacheFragment?
    }

    // The simple class name is used both when adding the fragment and when looking it up, so the
    // two must stay in step.
    private fun getFragmentTag() = VipLessonCacheFragment::class.java.simpleName

    fun showVipCachePage(enable: Boolean) {
        checkSelectBtnStatus(enable)
        showContentPage()
    }

    override fun createFinishClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                logEvent("MyCourseTab_CourseOfflineManagePage_ClickBackButton")
                finish()
            }

        }
    }

    // Logs the same event as the finish click listener, so both ways of leaving are recorded
    // alike.
    override fun onBackPressed() {
        logEvent("MyCourseTab_CourseOfflineManagePage_ClickBackButton")
        super.onBackPressed()
    }

    override fun isDatabindingInflate(): Boolean {
        return false
    }
}
