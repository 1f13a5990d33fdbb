/*
 * Runs the comment page for one lesson through VipCommentViewModel. The first page replaces the
 * rows and later pages are appended, and scrolling to the end asks the view model for more. The
 * edit box starts from the draft stored for the lesson, and each pause saves or clears that draft.
 * Every successful post bumps a counter and rewrites the activity result, so the result carries
 * the total posted during this visit.
 */
package com.galtabex.vip.new11.vipComment.ui

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtabex.common.util.DateUtil
import com.galtabex.library.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.vip.R
import com.galtabex.vip.new11.vipComment.bean.VipCommentBean
import com.galtabex.vip.new11.vipComment.vm.VipCommentViewModel
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem

/**
 * A lesson's comments (extra "lesson"): the list, a page more at its end, and a box to post one.
 * An unsent comment is kept as a draft. Posting answers result 4 with "lesson_id" and
 * "comment_count" (the comments posted here).
 */
class VipCommentActivity : BaseKCActivity<VipCommentBean, VipCommentViewModel>() {

    private lateinit var adapter: MultiTypeRecyclerViewAdapter<VipCommentBean.Comment>
    /**
     * Comments posted while this screen is open; it goes back in the result as a string.
     */
    private var posted = 0

    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<VipCommentViewModel> {
        return object : BaseActivity.ActivityDelegate<VipCommentViewModel> {
            override fun createViewModel() = VipCommentViewModel(this@VipCommentActivity)

            override fun getContentId() = R.layout.activity_vip_comment_layout

            override fun init(savedInstanceState: Bundle?) {
                val list = findViewById<RecyclerView>(R.id.vip_comment_list)
                val edit = findViewById<EditText>(R.id.vip_comment_edit)
                list.layoutManager = LinearLayoutManager(this@VipCommentActivity)
                adapter = object : MultiTypeRecyclerViewAdapter<VipCommentBean.Comment>(list) {
                    override fun createProxy() = object : RecyclerDelegate<VipCommentBean.Comment> {
                        override val itemLayoutResId = android.R.layout.simple_list_item_2

                        override fun onBindItem(view: View, data: VipCommentBean.Comment, position: Int) {
                            view.findViewById<TextView>(android.R.id.text1).text = data.nickname + "  " + DateUtil.format(data.ctime, "yyyy.MM.dd HH:mm")
                            view.findViewById<TextView>(android.R.id.text2).text = data.content
                        }
                    }
                }
                list.adapter = adapter
                list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                            // The error page's retry makes the same call.
                            getViewModel().refreshCommentData()
                        }
                    }
                })
                // Restores the draft that onPause left for this lesson, if any.
                edit.setText(getViewModel().getCachedMyCommentEdit(getLesson()))
                findViewById<View>(R.id.vip_comment_send).setOnClickListener {
                    // Text that is blank or only whitespace is not sent; other text is sent
                    // untrimmed.
                    if (edit.text.toString().trim().isNotEmpty()) getViewModel().addCommentToServer(edit.text.toString())
                }
                observe(edit)
            }
        }
    }

    private fun observe(edit: EditText) {
        // bean is asserted non-null, and isFirstPage chooses between replacing the rows and
        // appending them.
        getViewModel().getLiveData().observe(this, Observer { bean ->
            if (getViewModel().isFirstPage()) adapter.setDatas(bean!!.list) else adapter.addDatas(bean!!.list)
            showContentPage()
        })
        // "" is past the last page; a message is a failed load.
        getViewModel().vipCommentDataFailLiveData.observe(this, Observer { message ->
            if (adapter.itemCount == 0 && !message.isNullOrEmpty()) {
                // Reached only with an empty list and a real message; rows already present, or the
                // "" end marker, keep the content page.
                showErrorPage(View.OnClickListener {
                    showLoadingPage()
                    getViewModel().refreshCommentData()
                })
            } else {
                showContentPage()
            }
        })
        // The lesson id once a comment is posted, null when posting failed.
        getViewModel().addCommentLiveData.observe(this, Observer { lessonId ->
            if (lessonId != null) {
                posted++
                edit.setText("")
                // The result is rewritten on each post, so after two posts comment_count is "2".
                setResult(4, Intent().putExtra("lesson_id", lessonId).putExtra("comment_count", posted.toString()))
            }
        })
    }

    override fun onPause() {
        super.onPause()
        val text = findViewById<EditText>(R.id.vip_comment_edit).text.toString()
        // An empty box removes the draft, so after a post clears the box no old draft is restored
        // on return.
        if (text.isEmpty()) getViewModel().cleanCache(getLesson()) else getViewModel().cacheMyCommentEdit(getLesson(), text)
    }

    /**
     * Read from the intent on each call; the extra must be a LiveAndBackLessonItem or the cast
     * fails.
     */
    fun getLesson(): LiveAndBackLessonItem = intent.getSerializableExtra("lesson") as LiveAndBackLessonItem

    /**
     * The ids are Ints, so these results are never null despite the nullable type.
     */
    fun getLessonId(): String? = getLesson().lessonId.toString()

    fun getCourseId(): String? = getLesson().courseId.toString()

    override fun setNewTitleInfo(titleInfo: TitleInfo): TitleInfo {
        titleInfo.setTitle(getString(R.string.vip_comment_title))
        return titleInfo
    }
}
