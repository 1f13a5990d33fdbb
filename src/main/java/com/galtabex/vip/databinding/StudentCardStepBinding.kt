/*
 * Binds whichever student card fields a step layout contains to EditStudentCardViewModel in both
 * directions. Text watchers copy edits into the current card, and property callbacks copy card
 * changes and the commit flag back into the views. Both directions are also applied once when
 * setVm ends.
 */
package com.galtabex.vip.databinding

import android.databinding.Observable
import android.databinding.ViewDataBinding
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.galtabex.vip.BR
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.vm.EditStudentCardViewModel

/**
 * Binding of the three student card steps (fragment_vip_create_studentcard_basic_info, _school,
 * _target): each field is bound both ways to the view model's card, and the step's button is
 * enabled by `vm.commitButtonEnabled`.
 */
class StudentCardStepBinding(root: View) : ViewDataBinding(root) {

    /**
     * Maps each edit-text id to a getter and setter on StudentCard. filterKeys drops ids this
     * layout lacks, so one class serves every step and the later findViewById calls for these ids
     * find a view.
     */
    private val fields = mapOf<Int, StudentCardField>(
            R.id.et_vip_student_card_name to StudentCardField({ it.name }, { c, v -> c.name = v }),
            R.id.et_vip_student_card_test_number to StudentCardField({ it.tryTime }, { c, v -> c.tryTime = v }),
            R.id.et_vip_student_grade to StudentCardField({ it.grade }, { c, v -> c.grade = v }),
            R.id.et_vip_student_card_school to StudentCardField({ it.school }, { c, v -> c.school = v }),
            R.id.et_vip_student_card_profession to StudentCardField({ it.major }, { c, v -> c.major = v }),
            R.id.et_vip_student_target_school to StudentCardField({ it.targetSchool }, { c, v -> c.targetSchool = v }),
            R.id.et_vip_student_card_target_profession to StudentCardField({ it.targetMajor }, { c, v -> c.targetMajor = v }))
            .filterKeys { root.findViewById<View>(it) != null }

    /**
     * Uses the next button if the layout has one, otherwise the commit button. It is null when
     * neither exists, which the safe call in showEnabled handles.
     */
    private val button: Button? = root.findViewById(R.id.btn_vip_student_card_next) ?: root.findViewById(R.id.btn_vip_student_card_commit)

    private class StudentCardField(val get: (StudentCard) -> String?, val set: (StudentCard, String) -> Unit)

    /**
     * Handles only the vm variable; for any other id it returns false to report that the variable
     * was not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.vm) {
            return false
        }
        setVm(value as EditStudentCardViewModel)
        return true
    }

    fun setVm(vm: EditStudentCardViewModel) {
        for ((id, field) in fields) {
            val editText = root.findViewById<EditText>(id)
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Writes only when the text differs from the card, so text set by showCard is
                    // not written back again. Nothing is written while the card is null.
                    vm.studentCard.get()?.let { if (field.get(it) != s.toString()) field.set(it, s.toString()) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        val showCard = {
            vm.studentCard.get()?.let { card ->
                for ((id, field) in fields) {
                    val editText = root.findViewById<EditText>(id)
                    val text = field.get(card) ?: ""
                    // Compared first, because setText with equal text would still reset the cursor
                    // and fire the watcher. A null field shows as an empty string.
                    if (editText.text.toString() != text) editText.setText(text)
                }
            }
        }
        val showEnabled = { button?.isEnabled = vm.commitButtonEnabled.get() }
        vm.studentCard.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                showCard()
            }
        })
        vm.commitButtonEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                showEnabled()
            }
        })
        // Applied once now because the callbacks fire only on later changes.
        showCard()
        showEnabled()
    }
}
