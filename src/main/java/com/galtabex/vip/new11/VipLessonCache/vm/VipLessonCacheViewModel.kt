/*
 * Backs the VIP lesson cache screen by combining locally stored download statuses with server
 * pages of cacheable lessons, and by queuing selected lessons for download. onCreate registers a
 * download listener and calls refreshLessonStatus(true), which reads statuses in the background
 * and only then requests the first page. Each item on a page gets its downloadStatus from
 * mStatusMap. A completed download re-reads the statuses after one second. Paging state in
 * mCurrentPageNum and mCanLoadMore changes only on successful page responses, and onDestroy
 * removes the listener.
 */
package com.galtabex.vip.new11.VipLessonCache.vm

import android.arch.lifecycle.MutableLiveData
import com.galtabex.common.util.Global
import com.galtabex.common.util.Logger
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.KcApplication
import com.galtabex.vip.R
import com.galtabex.vip.download.DownloadManager
import com.galtabex.vip.util.BackgroundTask
import com.galtabex.vip.util.PreferenceHelper
import com.galtabex.vip.util.ToastUtil
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.lesson.db.IDownloadLesson
import com.galtabex.vip.lesson.db.LessonDb
import com.galtabex.vip.lesson.download.LessonDownloadListener
import com.galtabex.vip.lesson.lessondetail.model.bean.Lesson
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel
import com.galtabex.vip.new11.VipLessonCache.bean.VipLessonCacheBean
import com.galtabex.vip.new11.VipLessonCache.bean.VipLessonCacheItem
import com.galtabex.vip.new11.VipLessonCache.ui.VipLessonCacheActivity
import com.galtabex.vip.new11.VipLessonCache.ui.VipLessonCacheFragment
import com.galtabex.vip.new11.vipCourse.bean.VipCourseBean
import com.galtabex.vip.common.network.RequestParams

/**
 * vip课次缓存viewmodel
 */
class VipLessonCacheViewModel(fragment: VipLessonCacheFragment) : FragmentViewModel<VipLessonCacheActivity, VipLessonCacheBean>(fragment) {
    /**
     * 当前请求页码
     */
    private var mCurrentPageNum: Int = 1
    /**
     * 是否可以加载下一页
     */
    private var mCanLoadMore: Boolean = true
    /**
     * 每个课次的下载状态
     */
    private val mStatusMap: HashMap<String, Int> = HashMap()

    /**
     * Carries the server's failure message, or an empty string when the requested page number is
     * beyond the server's page count.
     */
    var vipLessonCacheFailLiveData = MutableLiveData<String>()
    /**
     * Holds mStatusMap itself rather than a copy, so observers share the instance that later
     * refreshes clear and refill.
     */
    var vipLessonCacheDownloadStatusLiveData = MutableLiveData<HashMap<String, Int>>()

    /**
     * Only onComplete does anything; every other callback is left empty.
     */
    private val mKCDownloadListener = object : LessonDownloadListener<IDownloadLesson> {
        override fun onStart(lesson: IDownloadLesson) {

        }

        override fun onProgress(lesson: IDownloadLesson, progress: Int) {
        }

        override fun onComplete(lesson: IDownloadLesson) {
            Logger.debug(getTag(), "completed [lessonId: ${lesson.lessonId}]")
            // 课次下载完成后延迟一秒刷新下载状态
            getHandler().postDelayed({ refreshLessonStatus() }, 1000L)
        }

        override fun onError(lesson: IDownloadLesson, e: Throwable?) {
        }

        override fun onFail(error: String) {
        }

        override fun onFinish() {
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Paired with removeListener in onDestroy.
        DownloadManager.getInstance().addListener(mKCDownloadListener)
        //拉取每个课次的下载状态并加载第一页数据
        refreshLessonStatus(true)

    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.getInstance().removeListener(mKCDownloadListener)
    }

    /**
     * 获取课次的下载状态
     */
    fun getLessonDownloadStatus(lessonId: String): Int {
        // Lessons absent from the map report -1, the same value getNextPageData writes into items
        // with no stored status.
        return if (mStatusMap.containsKey(lessonId)) {
            mStatusMap[lessonId]!!
        } else {
            -1
        }
    }

    /**
     * 刷新所有课次状态
     */
    fun refreshLessonStatus(refreshServerData: Boolean = false) {
        // Reads every lesson status stored for the current user id off the caller's path, then
        // handles the result in onSuccess or onError.
        BackgroundTask.execute(object : BackgroundTask.Task<Map<String, Int>>() {
            override fun doInBackground(): Map<String, Int> {
                return ILessonDBModel.Factory.create().getLessonListStatus(Global.getUid())
            }

            override fun onSuccess(result: Map<String, Int>?) {
                // A null result leaves the previous map untouched and shows a toast. A non-null
                // result replaces the whole map, so lessons that are no longer stored drop out.
                if (result != null) {
                    mStatusMap.clear()
                    mStatusMap.putAll(result)
                } else {
                    showLoadFailToast()
                }

                // The page request is chained after the status read so that new items are stamped
                // with current statuses. onError still loads the page, using whatever the map
                // already held.
                if (refreshServerData) {
                    getNextPageData()
                }
                // Posted even when the result was null, which re-sends the old map.
                vipLessonCacheDownloadStatusLiveData.value = mStatusMap
                super.onSuccess(result)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                showLoadFailToast()
                if (refreshServerData) {
                    getNextPageData()
                }
            }

            private fun showLoadFailToast() {
                ToastUtil.show(getActivity(), "检索已下载课次失败")
            }
        })
    }

    /**
     * Hides the cache page before reloading. mCurrentPageNum is not reset here, so a server
     * refresh requests the page after the last one loaded.
     */
    fun loadData(refreshServerData: Boolean) {
        getActivity()?.showVipCachePage(false)
        refreshLessonStatus(refreshServerData)
    }

    /**
     * 加载下一页课次数据
     */
    fun getNextPageData() {
        // Nothing resets mCanLoadMore, so once a response shows no further pages, later calls do
        // nothing.
        if (mCanLoadMore) {
            val service = KCSuperRetrofit.getInstance().getApiService()
            val observable = service.getVipLessonCacheList(RequestParams.vipLessonCacheParams(getActivity()?.getCourseId(), getActivity()?.getClassId(), mCurrentPageNum))
            KCSuperRetrofit.getInstance().request(observable, object : SuperRetrofit.Callback<VipLessonCacheBean>() {
                        override fun onSuccess(bean: VipLessonCacheBean?) {
                            if (isAlive()) {
                                // For example, with pageCount 0 and mCurrentPageNum 1, the fail
                                // live data receives an empty string instead of a list.
                                if (mCurrentPageNum > bean!!.page.pageCount) {
                                    vipLessonCacheFailLiveData.value = ""
                                } else {
                                    // The comparison happens before the increment. On page 2 of 3,
                                    // 3 > 2 gives true and the page number becomes 3. On page 3 of
                                    // 3, it gives false and the page number becomes 4.
                                    mCanLoadMore = bean.page.pageCount > mCurrentPageNum++
                                    bean.list?.let {
                                        for (entity: VipLessonCacheItem in bean.list) {
                                            if (mStatusMap.containsKey(entity.lessonId.toString())) {
                                                // The lessonId is converted to a string because the
                                                // status map is keyed by strings.
                                                entity.downloadStatus = mStatusMap[entity.lessonId.toString()]!!
                                            } else {
                                                entity.downloadStatus = -1
                                            }
                                        }
                                    }
                                    getLiveData().value = bean
                                }
                                // The success event is recorded even when the requested page was
                                // past the end.
                                onEvent("MyCourseTab_CourseOfflineManagePage_loadDefaultResult", "Success")
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            if (isAlive()) {
                                vipLessonCacheFailLiveData.value = msg
                                onEvent("MyCourseTab_CourseOfflineManagePage_loadDefaultResult", "Fail")
                            }
                        }
                    })
        }
    }


    /**
     * 批量缓存课次
     */
    fun startDownloadLessons(vipCourse: VipCourseBean?, lessonMap: HashMap<Int, VipLessonCacheItem>) {
        // Without a course nothing is queued; only a tip toast is shown.
        if (vipCourse == null) {
            ToastUtil.show(getActivity(), R.drawable.ic_cachelist_tooltip_box, R.string.lesson_cache_list_course_empty_tip)
            return
        }

        val lessons: ArrayList<Lesson> = ArrayList()
        for (item: VipLessonCacheItem in lessonMap.values) {
            lessons.add(item.castToLesson(vipCourse.title))
        }

        // Each selected item is converted to a Lesson using the course title, then copied into a
        // LessonDb row with its ids, titles, URL and size before being handed to the database
        // model.
        ILessonDBModel.Factory.create().downloadLessons(Global.getUid(), lessons.map { LessonDb().apply { lessonId = it.lessonId; courseId = it.courseId; courseTitle = vipCourse.title; title = it.title; lessonUrl = it.lessonUrl; androidSize = it.androidSize } }, object : SuperRetrofit.Callback<List<LessonDb>>() {
            override fun onSuccess(data: List<LessonDb>) {
                if (isAlive()) {
                    ToastUtil.show(KcApplication.instance, R.drawable.ic_downloadmanagement_success, R.string.view_lesson_cache_download_message_succeed)
                    // Sets a flag, under a key built from the user id, marking that this user has
                    // a download queue.
                    PreferenceHelper.putBoolean(String.format("my_lesson_cache_download_queue_%s", Global.getUid()), true)
                    // Downloading starts only after the rows are stored, and the activity is
                    // closed afterwards.
                    DownloadManager.getInstance().startDownload()
                    getActivity()?.finish()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                if (isAlive()) {
                    ToastUtil.show(KcApplication.instance, R.string.view_lesson_cache_download_message_fail)
                }
            }
        })
    }

    /**
     * 是否最后一页
     */
    fun isEndPage(pageCount: Int): Boolean {
        // Returns true once mCurrentPageNum has moved past pageCount. For example, after page 3 of
        // 3 loads, the page number is 4, so isEndPage(3) returns true.
        return pageCount < mCurrentPageNum
    }
}
