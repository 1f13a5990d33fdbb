package com.galtabex.vip.kotlin.vipStudentCard.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.ui.activity.BaseActivity
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.kotlin.common.ui.AbsKCActivity
import com.galtabex.vip.kotlin.vipStudentCard.vm.MyStudentCardViewModel
import com.umeng.analytics.MobclickAgent

/**
 * 我的学生证
 */
class MyStudentCardActivity : AbsKCActivity<MyStudentCardViewModel>() , CoordinatorLayoutTitleInterface{

    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<MyStudentCardViewModel> {
        return object: BaseActivity.ActivityDelegate<MyStudentCardViewModel>(){
            override fun getViewModelClass(): Class<MyStudentCardViewModel> = MyStudentCardViewModel::class.java
            override fun getLayoutId(): Int = R.layout.activity_vip_my_studentcard
            /**
             * The click listener is attached before the first load, so the edit button can be
             * tapped while studentCard is still unset.
             */
            override fun onCreated(savedInstanceState: Bundle?) {
                setEvent()
                reloadData()
            }
        }

    }

    override fun hideTitle() {
        hideToolbarTitle()
    }

    override fun showTitle() {
        showToolbarTitle("我的学生证")
    }

    companion object {
        @JvmField
        val REQUEST_CODE_EDIT_CARD = 61234
    }

    fun reloadData(){
        // -1 marks a missing class id. The same default is forwarded to the edit screen, where
        // loadCard skips the request for -1.
        val classId = intent.getIntExtra("class_id",-1)
        val picUrl = intent.getStringExtra("class_pic_url")
        // The course picture comes from the intent, not from the loaded card, so it shows before
        // the request finishes and again on every retry.
        findViewById<SimpleDraweeView>(R.id.img_studentcard_course).setImageURI(picUrl)
        getViewModel().loadStudentCard(classId)
    }

    private fun setEvent() {
        findViewById<Button>(R.id.btn_vip_student_card_edit)
                .setOnClickListener {
                    val intent = Intent(this@MyStudentCardActivity,EditStudentCardActivity::class.java)
                    // 如果当前 ViewModel 中的studentCard cardNumber是空，则直接使用intent中的卡号
                    val info = getViewModel().studentCard.get()
                    // The !! throws if the card is null, which happens before the first successful
                    // load and after any failed load.
                    val cardNO = if (info!!.cardNumber.length == 0) {
                        // This falls back to the card number the caller passed in when the loaded
                        // card has an empty one.
                        this@MyStudentCardActivity.intent.getStringExtra("student_card_no")
                    } else {
                        info.cardNumber
                    }
                    intent.putExtra("student_card_no",cardNO)
                    intent.putExtra("class_id", this@MyStudentCardActivity.intent.getIntExtra("class_id",-1))
                    intent.putExtra("class_pic_url",this@MyStudentCardActivity.intent.getStringExtra("class_pic_url"))
                    // The result comes back to onActivityResult, which closes this screen after a
                    // successful edit.
                    startActivityForResult(intent,REQUEST_CODE_EDIT_CARD)
                    MobclickAgent.onEvent(this, "MyCourseTab_ClassPage_MyStudentIDPage_EnterEditStudentIDPage")
                }
    }

    override fun showContentPage() {
        super.showContentPage()
        reportPageEvent("MyCourseTab_ClassPage_EnterMyStudentIDPage", "Success")
    }

    override fun showErrorPage() {
        super.showErrorPage()
        // Retrying calls reloadData, which reads the same intent extras and runs the request
        // again.
        showErrorView(View.OnClickListener { reloadData() })
        reportPageEvent("MyCourseTab_ClassPage_EnterMyStudentIDPage", "Fail")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the edit screen closes this page. A cancel leaves the page open with
        // the card it already loaded.
        if(requestCode == REQUEST_CODE_EDIT_CARD && resultCode == Activity.RESULT_OK){
            this.finish()
        }
    }
}
