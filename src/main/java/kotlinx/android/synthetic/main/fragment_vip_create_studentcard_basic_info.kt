/*
 * Fragment extension properties for this layout's name and test-number inputs and next button;
 * every read repeats the lookup through view!!, which throws while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_vip_create_studentcard_basic_info

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.EditText
import com.galtabex.vip.R

val Fragment.et_vip_student_card_name: EditText get() = view!!.findViewById(R.id.et_vip_student_card_name)
val Fragment.et_vip_student_card_test_number: EditText get() = view!!.findViewById(R.id.et_vip_student_card_test_number)
val Fragment.btn_vip_student_card_next: Button get() = view!!.findViewById(R.id.btn_vip_student_card_next)
