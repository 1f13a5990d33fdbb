/*
 * Shows one class's student card and lets the user open its editor. On init the delegate wires the
 * edit button, then subscribes to the view model, then calls reloadData. reloadData reads class_id
 * and class_pic_url from the launching intent, sets the course image and asks
 * MyStudentCardViewModel to load the card. The view model's page state switches between the
 * loading, content and error pages, and a callback on its studentCard field fills the text views.
 * The edit button starts EditStudentCardActivity for a result, and a RESULT_OK reply closes this
 * screen.
 */
package com.galtabex.vip.kotlin.vipStudentCard.ui

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.Observable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.common.PageLiveData
import com.galtabex.library.ui.BaseActivity
import com.galtabex.library.ui.BaseKCActivity
import com.galtabex.library.ui.TitleInfo
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.common.CoordinatorLayoutTitleInterface
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.vm.MyStudentCardViewModel
import com.umeng.analytics.MobclickAgent

/**
 * 我的学生证
 */
class MyStudentCardActivity : BaseKCActivity<StudentCard, MyStudentCardViewModel>() , CoordinatorLayoutTitleInterface{

    /**
     * Supplies the base class with this screen's view model, layout and start-up steps.
     */
    override fun createActivityDelegate(): BaseActivity.ActivityDelegate<MyStudentCardViewModel> {
        return object: BaseActivity.ActivityDelegate<MyStudentCardViewModel>{
            override fun createViewModel(): MyStudentCardViewModel = MyStudentCardViewModel(this@MyStudentCardActivity)
            override fun getContentId(): Int = R.layout.activity_vip_my_studentcard
            /**
             * The card callback is added before reloadData so that the change made by the load
             * reaches showCard, because ObservableField callbacks only fire on later changes.
             */
            override fun init(savedInstanceState: Bundle?) {
                setEvent()
                observePage()
                reloadData()
            }
        }

    }

    override fun hideTitle() {
        modifyTitle()
    }

    override fun showTitle() {
        modifyTitle("我的学生证")
    }

    companion object {
        @JvmField
        val REQUEST_CODE_EDIT_CARD = 61234
    }

    fun reloadData(){
        // A missing extra gives -1, which is passed to the view model unchecked.
        val classId = intent.getIntExtra("class_id",-1)
        val picUrl = intent.getStringExtra("class_pic_url")
        // The course picture comes from the intent, not from the loaded card, so a retry from the
        // error page sets it again.
        findViewById<SimpleDraweeView>(R.id.img_studentcard_course).setImageURI(picUrl)
        getViewModel().loadStudentCard(classId)
    }

    private fun setEvent() {
        findViewById<Button>(R.id.btn_vip_student_card_edit)
                .setOnClickListener {
                    val intent = Intent(this@MyStudentCardActivity,EditStudentCardActivity::class.java)
                    // 如果当前 ViewModel 中的studentCard cardNumber是空，则直接使用intent中的卡号
                    val info = getViewModel().studentCard.get()
                    // A null card (before the first successful load, after a failed load or an
                    // empty answer) falls back to the caller's card number too.
                    val cardNO = if (info == null || info.cardNumber.length == 0) {
                        this@MyStudentCardActivity.intent.getStringExtra("student_card_no")
                    } else {
                        info.cardNumber
                    }
                    intent.putExtra("student_card_no",cardNO)
                    // Class id and picture URL are forwarded exactly as received, so the editor
                    // gets the same -1 or null when they are missing.
                    intent.putExtra("class_id", this@MyStudentCardActivity.intent.getIntExtra("class_id",-1))
                    intent.putExtra("class_pic_url",this@MyStudentCardActivity.intent.getStringExtra("class_pic_url"))
                    startActivityForResult(intent,REQUEST_CODE_EDIT_CARD)
                    MobclickAgent.onEvent(this, "MyCourseTab_ClassPage_MyStudentIDPage_EnterEditStudentIDPage")
                }
    }

    override fun showContentPage() {
        super.showContentPage()
        // Logs a success event every time the content page appears, including after a retry.
        onEvent("MyCourseTab_ClassPage_EnterMyStudentIDPage", "Success")
    }

    fun showErrorPage() {
        // The retry listener calls reloadData, so a retry repeats the whole load and the image
        // set-up.
        showErrorPage(View.OnClickListener { reloadData() })
        onEvent("MyCourseTab_ClassPage_EnterMyStudentIDPage", "Fail")
    }

    /**
     * Returns the given title info unchanged.
     */
    override fun setNewTitleInfo(titleInfo: TitleInfo) = titleInfo

    private fun observePage() {
        getViewModel().getPageLiveData().observe(this, Observer { state ->
            when (state) {
                PageLiveData.LOADING -> showLoadingPage()
                PageLiveData.NORMAL -> showContentPage()
                PageLiveData.ERROR -> showErrorPage()
            }
        })
        getViewModel().studentCard.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Reads the field's current value rather than using sender, so a null card also
                // reaches showCard.
                showCard(getViewModel().studentCard.get())
            }
        })
    }

    /**
     * A null card gives null text for all four views, which blanks the previous values. Otherwise
     * the fields are joined by single spaces, e.g. school "A", major "B", grade "3" shows "A B 3".
     */
    private fun showCard(card: StudentCard?) {
        findViewById<TextView>(R.id.tv_student_card_name).text = card?.name
        findViewById<TextView>(R.id.tv_student_card_number).text = card?.cardNumber
        findViewById<TextView>(R.id.tv_student_card_school).text = card?.let { "${it.school} ${it.major} ${it.grade}" }
        findViewById<TextView>(R.id.tv_student_card_target).text = card?.let { "${it.targetSchool} ${it.targetMajor}" }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful save in the editor closes this screen. A cancelled edit or another
        // request code keeps it open.
        if(requestCode == REQUEST_CODE_EDIT_CARD && resultCode == Activity.RESULT_OK){
            this.finish()
        }
    }
}
