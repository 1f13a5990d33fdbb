/*
 * Second step of the student card form, sharing the activity-scoped view model with the school
 * screen. It wires the commit button to save and watches the view model's ui action stream for the
 * outcome. On success it sets RESULT_OK and shows a countdown dialog. When that dialog is
 * dismissed, it opens MyStudentCardActivity with extras copied from the launching intent and
 * finishes this activity. Success and failure both log an analytics event whose name depends on
 * isCreate.
 */
package com.galtabex.vip.kotlin.vipStudentCard.ui

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import com.galtabex.common.util.NetworkUtil
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.R
import com.galtabex.vip.common.InputWatcher
import com.galtabex.vip.kotlin.common.UiAction
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.vm.EditStudentCardViewModel
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil
import kotlinx.android.synthetic.main.fragment_vip_create_studentcard_target.*

class EditTargetFragment : BaseKcFragment<StudentCard, EditStudentCardViewModel>() {

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out EditStudentCardViewModel>
            = object : BaseFragment.FragmentDelegate<EditStudentCardViewModel>() {
        override fun getContentId(): Int {
            return R.layout.fragment_vip_create_studentcard_target
        }

        override fun createViewModel(): EditStudentCardViewModel
                = ViewModelProviders.of(activity).get(EditStudentCardViewModel::class.java)

        // This screen has no emptiness check, so the commit button is enabled as soon as it
        // initialises.
        override fun init(savedInstanceState: Bundle?) {
            getViewModel().commitButtonEnabled.set(true)
            setupEvent()
        }
    }

    override fun isDatabindingInflate(): Boolean = true

    private fun setupEvent() {
        (InputWatcher()).let { inputWatcher ->
            InputWatcher.attach(et_vip_student_target_school, inputWatcher) //目标院校
            InputWatcher.attach(et_vip_student_card_target_profession, inputWatcher) //专业
        }
        btn_vip_student_card_commit.setOnClickListener {
            KeyboardUtil.hideKeyboard(it)
            // When offline the tap does nothing: save is not called, no ui action follows, and no
            // event is logged.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                getViewModel().save()
            }
        }
        getViewModel().uiActionObserver().observe(this, Observer { uiAction ->
            when (uiAction) {
                UiAction.SUCCESS -> {
                    onSaveSuccess()
                    // isCreate picks the create or the edit event name, the same test
                    // that picks the dialog title.
                    onEvent(if(getViewModel().isCreate.get()) "MyCourseTab_ClassPage_CreateStudentIDPage_ClickSubmitButton"
                           else "MyCourseTab_ClassPage_EditStudentIDPage_ClickSubmitButton", "Success")
                }
                UiAction.FAILED -> {
                    // This uses the same create/edit event name as the success branch, with "Fail"
                    // as the only difference.
                    onEvent(if(getViewModel().isCreate.get()) "MyCourseTab_ClassPage_CreateStudentIDPage_ClickSubmitButton"
                           else "MyCourseTab_ClassPage_EditStudentIDPage_ClickSubmitButton", "Fail")
                }
                else -> {}
            }
        })
    }

    // The dialog is kept so a repeated success reuses it and onDestroy can dismiss it.
    private var mDialog: CountdownDialog? = null

    private fun onSaveSuccess() {
        activity.setResult(Activity.RESULT_OK)
        val dialog = (mDialog ?: CountdownDialog.Builder(activity, R.drawable.ic_toast_success_golden, 3)
                .setTitle(if (getViewModel().isCreate.get()) "创建学生证成功" else "修改学生证成功")
                .setCountdownMessage("{count}秒后查看学生证")
                .setCancelable(false)
                .build())!!
        // Each success replaces the listener. The guard stops the activity switch when dismissal
        // happens after the fragment has lost its activity or been detached.
        dialog.setOnDismissListener {
            if (activity != null && !isDetached) {
                val intent = Intent(activity, MyStudentCardActivity::class.java)
                // class_id falls back to -1 when the launching intent lacks it. The two string
                // extras pass null through when absent.
                intent.putExtra("class_id", activity.intent.getIntExtra("class_id", -1))
                intent.putExtra("class_pic_url", activity.intent.getStringExtra("class_pic_url"))
                intent.putExtra("student_card_no", activity.intent.getStringExtra("student_card_no"))
                startActivity(intent)
                // Finishing means Back from the card screen does not return to this form.
                activity.finish()
            }
        }
        dialog.show()
        mDialog = dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This dismisses a dialog that is still showing so it does not outlive the fragment.
        // Dismissal still runs the listener, which is guarded by the check above.
        mDialog?.dismiss()
    }


    companion object {
        @JvmField
        val TAG: String = "EditTargetFragment"
    }

}
