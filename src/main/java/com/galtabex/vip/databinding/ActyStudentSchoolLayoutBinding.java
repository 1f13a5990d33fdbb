/*
 * Holds the school search screen's input and result list; setShowResult toggles the list between
 * VISIBLE and GONE.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galtabex.vip.R;

/**
 * Binding of acty_student_school_layout: showResult shows the list of schools found.
 */
public class ActyStudentSchoolLayoutBinding extends ViewDataBinding {

    public final EditText schoolInput;
    public final RecyclerView schoolList;

    public ActyStudentSchoolLayoutBinding(View root) {
        super(root);
        schoolInput = root.findViewById(R.id.school_input);
        schoolList = root.findViewById(R.id.school_list);
    }

    public void setShowResult(boolean showResult) {
        // The list is GONE rather than INVISIBLE, so a hidden list takes no space in the layout.
        schoolList.setVisibility(showResult ? View.VISIBLE : View.GONE);
    }
}
