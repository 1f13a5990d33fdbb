/*
 * First step of a two-screen student card form. It enables the next button only while the grade,
 * school and profession fields are all non-empty, by copying the watcher's allNotEmpty result into
 * the shared view model's commitButtonEnabled flag. A click swaps in the target screen and keeps
 * this one on the back stack. onViewCreated sets up the watcher and its observer, and
 * onDestroyView tears them down, so each recreated view starts with fresh wiring.
 */
package com.galtabex.vip.kotlin.vipStudentCard.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import com.galtabex.library.ui.BaseFragment
import com.galtabex.library.ui.BaseKcFragment
import com.galtabex.vip.R
import com.galtabex.vip.common.InputWatcher
import com.galtabex.vip.kotlin.common.NotEmptyWatcher
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.vm.EditStudentCardViewModel
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil
import kotlinx.android.synthetic.main.fragment_vip_create_studentcard_school.*

class EditSchoolInfoFragment : BaseKcFragment<StudentCard, EditStudentCardViewModel>() {

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out EditStudentCardViewModel>
            = object : BaseFragment.FragmentDelegate<EditStudentCardViewModel>() {
        override fun getContentId(): Int {
            return R.layout.fragment_vip_create_studentcard_school
        }

        // Scoping to the activity rather than the fragment gives both form screens the same
        // EditStudentCardViewModel instance, so values typed here are still there when the target
        // screen saves.
        override fun createViewModel(): EditStudentCardViewModel
                = ViewModelProviders.of(activity).get(EditStudentCardViewModel::class.java)

        override fun init(savedInstanceState: Bundle?) {}
    }

    override fun isDatabindingInflate(): Boolean = true

    private val watcher = NotEmptyWatcher()
    // A null emission is treated as false, so the button stays disabled unless the watcher reports
    // a definite true.
    private val nextEnabled = Observer<Boolean> { isEnable -> getViewModel().commitButtonEnabled.set(isEnable ?: false) }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EditTargetFragment's init sets this flag to true, so it is cleared here first; coming
        // back from that screen would otherwise show an enabled button before the watcher's first
        // result.
        getViewModel().commitButtonEnabled.set(false)
        getViewModel().resetTargetInfo()
        setupEvent()
        watcher.allNotEmpty().observe(this, nextEnabled)
    }

    private fun setupEvent() {
        watcher.watch(et_vip_student_grade) //年级
        watcher.watch(et_vip_student_card_school) //学校
        watcher.watch(et_vip_student_card_profession) //专业
        // Runs only after all three fields are registered, so the first check covers every field
        // at once.
        watcher.check()

        (InputWatcher()).let { inputWatcher ->
            InputWatcher.attach(et_vip_student_card_school, inputWatcher) //高校
            InputWatcher.attach(et_vip_student_card_profession, inputWatcher) //专业
        }

        btn_vip_student_card_next.setOnClickListener {
            KeyboardUtil.hideKeyboard(it)
            // The new fragment is tagged EditTargetFragment.TAG, which obtainFragment looks up,
            // and the back stack entry lets Back return to this screen.
            activity.supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_container, obtainFragment(), EditTargetFragment.TAG)
                    .addToBackStack(TAG)
                    .commit()
        }
    }

    // Reuses the target fragment if it is already in the fragment manager
    private fun obtainFragment(): EditTargetFragment {
        // When no fragment carries that tag, the lookup yields null and a new instance is built.
        return activity.supportFragmentManager.findFragmentByTag(EditTargetFragment.TAG) as EditTargetFragment?
                ?: EditTargetFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        watcher.release()
        // This pairs with the observe call in onViewCreated, so a view recreated from the back
        // stack does not add a second observer.
        watcher.allNotEmpty().removeObserver(nextEnabled)
    }

    companion object {
        @JvmField
        val TAG: String = "EditSchoolInfoFragment"
    }
}
