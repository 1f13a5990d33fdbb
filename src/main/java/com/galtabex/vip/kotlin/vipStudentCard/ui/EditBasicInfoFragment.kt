/*
 * Collects the first page of student card details, the name and the test number, for an
 * activity-scoped EditStudentCardViewModel. A NotEmptyWatcher tracks both fields. Its
 * all-not-empty result sets the view model's commit button flag through the nextEnabled observer,
 * which is attached in setupEvent and detached in onDestroyView. Tapping next hides the keyboard
 * and swaps in EditSchoolInfoFragment, reusing one the fragment manager already holds.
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
import com.galtabex.vip.kotlin.common.NotEmptyWatcher
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.vm.EditStudentCardViewModel
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil
import kotlinx.android.synthetic.main.fragment_vip_create_studentcard_basic_info.*

class EditBasicInfoFragment : BaseKcFragment<StudentCard, EditStudentCardViewModel>() {
    
    
    private val watcher =  NotEmptyWatcher()
    // A null emission counts as not enabled.
    private val nextEnabled = Observer<Boolean> { isEnable -> getViewModel().commitButtonEnabled.set(isEnable ?: false) }

    override fun isDatabindingInflate(): Boolean = true

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEvent()
        // Runs on every view creation, including when this page is shown again from the back
        // stack.
        getViewModel().resetSchoolInfo()
    }

    private fun setupEvent() {
        watcher.run {
            watch(et_vip_student_card_name)
            watch(et_vip_student_card_test_number)
            check()
        }
    
        btn_vip_student_card_next.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                KeyboardUtil.hideKeyboard(view)
                with(activity.supportFragmentManager.beginTransaction()){
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    replace(R.id.fragment_container, obtainFragment(), EditSchoolInfoFragment.TAG)
                    // The back stack entry is named with this fragment's TAG, so popping it
                    // returns to this basic info page.
                    addToBackStack(TAG)
                    commit()
                }
            }

        })
        watcher.allNotEmpty().observe(this, nextEnabled)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        watcher.allNotEmpty().removeObserver(nextEnabled)
    }

    // Looks up the fragment manager by EditSchoolInfoFragment.TAG and creates a new instance only
    // when none is found.
    private fun obtainFragment(): EditSchoolInfoFragment {
        return with(activity) {
            supportFragmentManager.findFragmentByTag(EditSchoolInfoFragment.TAG) as EditSchoolInfoFragment?
        } ?: EditSchoolInfoFragment()
    }


    companion object {
        @JvmField
        var TAG: String  = "EditBasicInfoFragment"
    }

    override fun createFragmentDelegate(): BaseFragment.FragmentDelegate<out EditStudentCardViewModel> {
        return object : BaseFragment.FragmentDelegate<EditStudentCardViewModel>() {
            override fun getContentId(): Int {
                return R.layout.fragment_vip_create_studentcard_basic_info
            }

            override fun createViewModel(): EditStudentCardViewModel {
                // Taken from the activity's provider, so every fragment in this activity that
                // requests this class gets the same instance.
                return ViewModelProviders.of(activity).get(EditStudentCardViewModel::class.java)
            }

            override fun init(savedInstanceState: Bundle?) {

            }
        }
    }
}
