/*
 * Loads learn records and download statuses on a background task, then fetches the playback lesson
 * list and marks each lesson's download status and learned flag from those two sets before
 * publishing the bean to the fragment's live data. The record id set and status map are filled
 * first, so the network request is only started once they are populated. A download listener is
 * registered in onCreate and removed in onDestroy. When a download completes, only the status map
 * is refreshed.
 */
package com.galtabex.vip.new11.vipCourse.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment

import com.galtabex.common.util.Global
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.download.DownloadManager
import com.galtabex.vip.util.BackgroundTask
import com.galtabex.vip.common.network.RequestParams
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.lesson.db.IDownloadLesson
import com.galtabex.vip.lesson.download.LessonDownloadListener
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel
import com.galtabex.vip.lesson.lessondetail.model.ILessonRecordDBModel
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem
import com.galtabex.vip.new11.vipCourse.bean.VipPlayBackBean
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity

class VipPlayBackViewModel(fragment: Fragment) : FragmentViewModel<VipCourseActivity, VipPlayBackBean?>(
        fragment) {

    /**
     * Receives the failure message from the playback list request, which may be null.
     */
    val playBackDataFailLiveData = MutableLiveData<String>()
    // ids of the lessons that have a learn record
    private val mRecordIds: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet<String>())
    // download status by lesson id
    private val mStatusMap = HashMap<String, Int>()

    override fun onCreate() {
        super.onCreate()
        // Passing true chains the playback list request after the maps are filled, so items are
        // never merged against empty maps.
        getDownloadLessonStatus(true)
        DownloadManager.getInstance().addListener(mKCDownloadListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.getInstance().removeListener(mKCDownloadListener)
    }

    /**
     * The default false only refreshes the maps, as the download listener does. Record ids are
     * only ever added here, never cleared, so the set accumulates across calls.
     */
    fun getDownloadLessonStatus(playbackLessonListFlag: Boolean = false) {
        BackgroundTask.execute(object : BackgroundTask.Task<Map<String, Int>?>() {
            override fun doInBackground(): Map<String, Int> {
                val map = ILessonRecordDBModel.Factory.create().getLessonRecords(Global.getUid(), getActivity()?.getCourseId())
                mRecordIds.addAll(map.keys)
                return ILessonDBModel.Factory.create().getLessonListStatus(Global.getUid())
            }

            override fun onSuccess(map: Map<String, Int>?) {
                super.onSuccess(map)
                map?.apply {
                    // Clearing before putAll replaces the whole snapshot, but a null result keeps
                    // the previous statuses.
                    mStatusMap.clear()
                    mStatusMap.putAll(this)
                }
                if (playbackLessonListFlag) {
                    getPlaybackLessonList()
                }
            }
        })

    }

    private fun getPlaybackLessonList() {

        val observable = KCSuperRetrofit.getInstance().getApiService().getVipPlayBackList(RequestParams.vipPlayBackList(getActivity()?.getSubjectId(), getActivity()?.getCourseId()))
        KCSuperRetrofit.getInstance().request(observable, object : SuperRetrofit.Callback<VipPlayBackBean>() {
            override fun onSuccess(bean: VipPlayBackBean?) {
                // The response can arrive after the view model is gone, so results are dropped
                // unless it is still alive.
                if (isAlive()) {
                    bean?.apply {
                        // An empty list skips the merge but the bean is still published below.
                        if (list.size > 0) {
                            for (backLessonGroup in list) {
                                for (backLessonItem in backLessonGroup.lessons) {
                                    val lessonId = backLessonItem.lessonId.toString()
                                    // Lessons absent from the map keep the status the server sent.
                                    // The learned flag is only ever raised to 1, never reset.
                                    if (mStatusMap.containsKey(lessonId)) {
                                        backLessonItem.downloadStatus = mStatusMap[lessonId]!!
                                    }
                                    if (mRecordIds.contains(lessonId)) {
                                        backLessonItem.learned = 1
                                    }
                                }

                            }
                        }
                    }
                    // A null bean is published too, so observers must handle null.
                    getLiveData().value = bean
                }
            }

            override fun onFailure(status: Int, message: String?) {
                if (isAlive()) {
                    playBackDataFailLiveData.value = message
                }
            }
        })
    }


    /**
     * Answers from the in-memory set only, which holds ids loaded at start plus those added
     * through updateRecordId.
     */
    fun isLearned(item: LiveAndBackLessonItem): Boolean {
        return mRecordIds.contains(item.lessonId.toString())
    }

    fun updateRecordId(item: LiveAndBackLessonItem) {
        BackgroundTask.execute(object : BackgroundTask.TaskCallback<Boolean> {
            override fun onError(th: Throwable?) {

            }

            override fun onSuccess(result: Boolean?) {

            }

            override fun doInBackground(): Boolean {
                // The id is added before the database write, so isLearned is true at once whatever
                // addRecord returns. Both callbacks are empty, so the result is not reported.
                mRecordIds.add(item.lessonId.toString())
                // Integer.valueOf requires a numeric lessonId string and throws otherwise.
                return ILessonRecordDBModel.Factory.create().addRecord(Global.getUid(), item.courseId.toString(), Integer.valueOf(item.lessonId.toString()))
            }
        })
    }

    /**
     * Returns -1 when no status is known, e.g. a lesson id missing from the map gives -1.
     */
    fun getDownloadedStatus(item: LiveAndBackLessonItem): Int {
        return if (mStatusMap.containsKey(item.lessonId.toString())) {
            mStatusMap[item.lessonId.toString()]!!
        } else
            -1
    }

    /**
     * Only a stored status of exactly 1 counts, so any other status value or a missing entry gives
     * false.
     */
    fun isDownloaded(item: LiveAndBackLessonItem): Boolean {
        return if (mStatusMap.containsKey(item.lessonId.toString())) {
            (mStatusMap[item.lessonId.toString()] ?: -1) == 1
        } else {
            false
        }


    }

    /**
     * Only onComplete acts. The other callbacks leave the maps untouched, so progress and errors
     * do not change the shown statuses.
     */
    private val mKCDownloadListener = object : LessonDownloadListener<IDownloadLesson> {
        override fun onComplete(lesson: IDownloadLesson) {
            // reload the statuses without reloading the playback list
            getDownloadLessonStatus()
        }

        override fun onProgress(lesson: IDownloadLesson, progress: Int) {
        }

        override fun onError(lesson: IDownloadLesson, e: Throwable?) {
        }

        override fun onStart(lesson: IDownloadLesson) {
        }

        override fun onFail(error: String) {
        }

        override fun onFinish() {
        }
    }
}
