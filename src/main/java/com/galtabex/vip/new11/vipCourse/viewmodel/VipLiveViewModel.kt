/*
 * Pages through a course's live and replay lessons and marks those the user already has a learning
 * record for. onCreate reads the stored lesson record ids on a background task and starts the
 * first page load once they arrive, so the learned flags can be applied. Each later reloadLessons
 * call fetches the next page until the server's page count is reached. Pages and errors reach
 * observers through the base live data and vipLiveDataFailLiveData. The class also writes new
 * records and checks the network state before play.
 */
package com.galtabex.vip.new11.vipCourse.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment

import com.galtabex.common.network.IBaseNetStateModel
import com.galtabex.common.network.NetStateModel
import com.galtabex.common.util.Global
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.R
import com.galtabex.vip.common.network.RequestParams
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.common.ui.widget.dialog.CommonConfirmTipDialog
import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson
import com.galtabex.vip.lesson.lessondetail.model.ILessonRecordDBModel
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem
import com.galtabex.vip.new11.vipCourse.bean.VipLiveBean
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity
import com.galtabex.vip.play.PlayUtil
import com.galtabex.vip.setting.model.SettingModel
import com.galtabex.vip.util.BackgroundTask
import com.galtabex.vip.util.ToastUtil

class VipLiveViewModel constructor(fragment: Fragment) : FragmentViewModel<VipCourseActivity, VipLiveBean>(fragment) {

    /**
     * Next page to request, starting at 1; it moves forward only after a page within the page
     * count arrives.
     */
    private var currentPageNumber = 1
    private var canLoadMore = true
    /**
     * Lesson ids, as strings, with a stored record for this user and course; filled only in
     * onCreate, so records added later don't show here.
     */
    private val lessonRecordIds = HashSet<String>()
    val vipLiveDataFailLiveData = MutableLiveData<String>()

    // The page number is advanced after every successful load, so the first page is loaded while it is at most 2
    fun isFirstPage(): Boolean {
        return currentPageNumber <= 2
    }

    /**
     * Example: pageCount 3 is true only once currentPageNumber reaches 4, after the third page has
     * loaded. With the default of 1, it is true after the first page.
     */
    fun isEndPage(pageCount: Int = 1): Boolean {
        return pageCount < currentPageNumber
    }

    override fun onCreate() {
        super.onCreate()

        BackgroundTask.execute(object : BackgroundTask.Task<Map<String, Long>>() {

            override fun doInBackground(): Map<String, Long> {
                val learnRecordStore = ILessonRecordDBModel.Factory.create()
                return learnRecordStore.getLessonRecords(Global.getUid(), getActivity()?.getCourseId())
            }

            override fun onSuccess(map: Map<String, Long>?) {
                super.onSuccess(map)
                if (map != null) lessonRecordIds.addAll(map.keys)
                reloadLessons()
            }
        })
    }

    fun reloadLessons() {
        // After the last page has loaded, further calls send no request.
        if (!canLoadMore) return
        val observable = KCSuperRetrofit.getInstance().apiService.liveData(RequestParams.liveParams(getActivity()?.getClassId(), getActivity()?.getCourseId(), currentPageNumber))
        KCSuperRetrofit.getInstance().request(observable , object : SuperRetrofit.Callback<VipLiveBean>() {
            override fun onSuccess(bean: VipLiveBean?) {
                // When isAlive() reports false, the response is dropped and no live data changes.
                if (!isAlive()) {
                    return
                }
                // A page beyond the server's page count is reported as a failure with an empty
                // message, and the counter stays unchanged.
                if (currentPageNumber > bean!!.page!!.pageCount) {
                    vipLiveDataFailLiveData.value = ""
                    return
                }
                // Example: with pageCount 3 and page 3 just loaded, canLoadMore becomes false and
                // the counter moves to 4.
                canLoadMore = bean.page!!.pageCount > currentPageNumber
                currentPageNumber++
                bean.list.forEach {
                    if (lessonRecordIds.contains(it.lessonId.toString())) {
                        it.learned = 1
                    }
                }
                getLiveData().value = bean
            }

            override fun onFailure(code: Int, message: String?) {
                if (!isAlive()) {
                    return
                }
                vipLiveDataFailLiveData.value = message
            }
        })
    }

    fun addLiveLessonRecord(
            item: LiveAndBackLessonItem?) {
        // The record is written on a background task, and AddLessonRecordTask does nothing with
        // its result or error.
        BackgroundTask.execute(AddLessonRecordTask(item))
    }

    class AddLessonRecordTask(private val item: LiveAndBackLessonItem?) : BackgroundTask.TaskCallback<Boolean> {

        override fun doInBackground(): Boolean {
            return insertLessonRecord()
        }

        override fun onSuccess(result: Boolean?) {
        }

        override fun onError(throwable: Throwable?) {}

        private fun insertLessonRecord(): Boolean {
            val learnRecordStore = ILessonRecordDBModel.Factory.create()
            return learnRecordStore.addRecord(Global.getUid(),
                    item?.courseId.toString(),
                    item?.lessonId.toString().toInt()
            )
        }
    }

    fun canPlay(item: LiveAndBackLessonItem): Boolean {
        // Only the no-network state blocks play and shows a network-error toast; any other state
        // returns true.
        when (NetStateModel.getInstance().getNetState()) {
            IBaseNetStateModel.NET_STATE.NET_STATE_NONE -> {
                ToastUtil.showNetworkError()
                return false
            }
            else -> return true
        }
    }

    /**
     * Clicking confirm allows mobile network use in settings, then plays the lesson in live mode.
     * Clicking cancel only dismisses the dialog.
     */
    private fun showConfirmDialog(title: String?, content: String?, lesson: Lesson?) {
        if (!isAlive()) return
        val dialog: CommonConfirmTipDialog = CommonConfirmTipDialog(getActivity())
        dialog?.show()
        dialog?.setTitle(title)
        dialog?.setContent(content)
        dialog?.setConfirmTxt(R.string.allow)
        dialog?.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                SettingModel.getInstance().setAllowMobileNetwork(true)
                PlayUtil.play(getActivity(), lesson, "live")
            }

            override fun cancleClick() {
                dialog.dismiss()
            }

        })
    }
}
