package com.galtabex.vip.kotlin.vipStudentCard.ui

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.galtabex.vip.R
import com.galtabex.vip.kotlin.vipStudentCard.vm.EditStudentCardViewModel

/**
 * Creates or edits the student card of a class in three steps, starting with the basic info.
 * The steps read the class extras from this screen's intent.
 */
class EditStudentCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_edit_studentcard)
        val viewModel = ViewModelProviders.of(this).get(EditStudentCardViewModel::class.java)
        // A missing or empty card number means creating a new card; this is set again on each
        // onCreate.
        viewModel.isCreate.set(intent.getStringExtra("student_card_no").isNullOrEmpty())
        // After recreation the fragment manager restores the step and the view model keeps the
        // card, so neither is redone.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, EditBasicInfoFragment(), EditBasicInfoFragment.TAG)
                    .commit()
            // -1 when the intent has no class id.
            viewModel.loadCard(intent.getIntExtra("class_id", -1))
        }
    }
}
