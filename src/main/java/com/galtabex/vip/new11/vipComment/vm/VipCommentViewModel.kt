/*
 * Backs the lesson comment screen: it pages a lesson's comments from the server, posts new
 * comments, and keeps an unsent draft in a file per lesson and user. Accepted pages go out through
 * the inherited live data, and failures go out through vipCommentDataFailLiveData. Loading,
 * posting and the page checks share mCurrentPageNumber and mCanLoadMore. A successful post resets
 * both to the first page, deletes the draft, reloads, and then publishes the lesson id on
 * addCommentLiveData.
 */
package com.galtabex.vip.new11.vipComment.vm

import android.arch.lifecycle.MutableLiveData

import com.galtabex.common.util.Global
import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.KcApplication
import com.galtabex.vip.account.model.bean.Message
import com.galtabex.vip.util.FileUtils
import com.galtabex.vip.util.ToastUtil
import com.galtabex.vip.common.network.RequestParams
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.new11.vipComment.bean.VipCommentBean
import com.galtabex.vip.new11.vipComment.ui.VipCommentActivity
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem
import java.io.File

class VipCommentViewModel(activity: VipCommentActivity) : ActivityViewModel<VipCommentActivity, VipCommentBean>(activity) {

    val vipCommentDataFailLiveData = MutableLiveData<String>()
    val addCommentLiveData = MutableLiveData<String>()
    /**
     * Number of the next page to request; it starts at 1 and, after each accepted page, is one
     * past the last page loaded.
     */
    var mCurrentPageNumber = 1
    /**
     * Set to false once the last page is accepted; while false, refreshCommentData sends no
     * request.
     */
    private var mCanLoadMore = true

    override fun onCreate() {
        super.onCreate()
        // Loading of the first page starts as soon as the model is created.
        refreshCommentData()
    }

    // Loads the next page of comments while more pages remain
    fun refreshCommentData() {
        if (mCanLoadMore) {
            KCSuperRetrofit.getInstance().request(KCSuperRetrofit.getInstance().getApiService().getCommentList(RequestParams.getCommentListParams(getActivity()?.getLessonId(), getActivity()?.getCourseId(), mCurrentPageNumber)), object : SuperRetrofit.Callback<VipCommentBean>() {
                override fun onSuccess(bean: VipCommentBean?) {
                    // Results that arrive after the view model is no longer alive are dropped.
                    if (!isAlive()) {
                        return
                    }
                    // A page is accepted only while the counter is within pageCount. With
                    // pageCount 3, loading page 3 sets mCanLoadMore to false and moves the
                    // counter to 4.
                    if (mCurrentPageNumber <= bean!!.page!!.pageCount) {
                        mCanLoadMore = bean.page!!.pageCount > mCurrentPageNumber
                        mCurrentPageNumber++
                        getLiveData().value = bean
                    } else {
                        // A page past pageCount adds no data and posts an empty message.
                        vipCommentDataFailLiveData.value = ""
                    }
                    onEvent("MyCourseTab_CommentPage_loadDefaultResult", "Success")
                }

                override fun onFailure(code: Int, msg: String?) {
                    if (!isAlive()) {
                        return
                    }
                    vipCommentDataFailLiveData.value = msg
                    onEvent("MyCourseTab_CommentPage_loadDefaultResult", "Error")
                }
            })
        }
    }

    fun getCachedMyCommentEdit(lesson: LiveAndBackLessonItem): String {
        // When reading the draft file yields null, the empty string is returned instead.
        return FileUtils.readString(KcApplication.instance, getFileName(lesson)) ?: ""
    }

    // Name of the cache file that holds the unsent comment for a lesson
    internal fun getFileName(lesson: LiveAndBackLessonItem): File {
        // The name joins the lesson id and the user id with no separator, so lesson 12 and uid 345
        // give the file name 12345.
        return File(KcApplication.instance.filesDir, lesson.lessonId.toString() + Global.getUid())
    }

    fun cacheMyCommentEdit(lesson: LiveAndBackLessonItem, text: String) {
        FileUtils.writeString(text, getFileName(lesson))
    }

    fun cleanCache(lesson: LiveAndBackLessonItem) {
        getFileName(lesson).delete()
    }

    fun addCommentToServer(editStr: String) {
        KCSuperRetrofit.getInstance().request(KCSuperRetrofit.getInstance().getApiService().addComment(RequestParams.getAddCommentParams(getActivity()?.getLessonId(), editStr)), object : SuperRetrofit.Callback<Message?>() {
            override fun onSuccess(message: Message?) {
                // The paging state is reset before refreshCommentData, which would otherwise send
                // nothing after the last page was reached.
                mCanLoadMore = true
                mCurrentPageNumber = 1
                cleanCache(getActivity()!!.getLesson())
                ToastUtil.show(KcApplication.instance, "评价成功")
                refreshCommentData()
                addCommentLiveData.value = getActivity()?.getLessonId()
                onEvent("MyCourseTab_CommentPage_ClickSendCommentButton", "Success")
            }

            override fun onFailure(code: Int, msg: String?) {
                // Code 40105 gets its own toast; every failure posts null on addCommentLiveData.
                if (code == 40105) {
                    ToastUtil.show(KcApplication.instance, "您已评论该课次")
                }
                addCommentLiveData.value = null
                onEvent("MyCourseTab_CommentPage_ClickSendCommentButton", "Error")
            }
        })
    }

    /**
     * True once the counter has passed pageCount: with pageCount 3 and page 3 accepted, the
     * counter is 4, and 3 < 4.
     */
    fun isEndPage(pageCount: Int): Boolean = pageCount < mCurrentPageNumber

    fun isFirstPage(): Boolean {
        // The counter is 2 right after page 1 is accepted, so a value of at most 2 means no page
        // beyond the first has loaded.
        return mCurrentPageNumber <= 2
    }

}
