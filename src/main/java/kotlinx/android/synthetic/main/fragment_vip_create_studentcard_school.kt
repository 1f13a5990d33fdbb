/*
 * Fragment extension properties for this layout's three inputs and next button, looked up again on
 * each read; view!! throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_vip_create_studentcard_school

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import com.galtabex.vip.R

val Fragment.et_vip_student_grade: EditText get() = view!!.findViewById(R.id.et_vip_student_grade)
val Fragment.et_vip_student_card_school: EditText get() = view!!.findViewById(R.id.et_vip_student_card_school)
val Fragment.et_vip_student_card_profession: EditText get() = view!!.findViewById(R.id.et_vip_student_card_profession)
/**
 * Same name and id as in the basic-info package.
 */
val Fragment.btn_vip_student_card_next: Button get() = view!!.findViewById(R.id.btn_vip_student_card_next)
