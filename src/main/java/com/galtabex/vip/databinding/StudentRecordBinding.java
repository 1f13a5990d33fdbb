/*
 * Switches the record screen between an options view and a score-entry view with one flag.
 * setShowOptions stores the flag and shows exactly one of the two private layouts, and
 * isShowOptions returns the stored value. The first-time and not-first-time layouts, the submit
 * button and the score edit are public for the screen's code.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galtabex.vip.R;

/**
 * Binding of acty_student_record_layout: showOptions shows the two options, or else the score
 * entry; submitEnabled enables its submit button.
 */
public class StudentRecordBinding extends ViewDataBinding {

    public final FrameLayout firstTimeLayout;
    public final FrameLayout notFirstTimeLayout;
    public final Button submitButton;
    public final EditText scoreEdit;
    private final View optionsLayout, scoreLayout;
    /**
     * False until setShowOptions runs, even though the binding has not yet set either layout's
     * visibility.
     */
    private boolean showOptions;

    public StudentRecordBinding(View root) {
        super(root);
        firstTimeLayout = root.findViewById(R.id.student_record_first_fl);
        notFirstTimeLayout = root.findViewById(R.id.student_record_nofirst_fl);
        submitButton = root.findViewById(R.id.student_record_submit);
        scoreEdit = root.findViewById(R.id.student_record_score_edit);
        optionsLayout = root.findViewById(R.id.student_record_options_ll);
        scoreLayout = root.findViewById(R.id.student_record_score_ll);
    }

    public boolean isShowOptions() {
        return showOptions;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
        optionsLayout.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        // Both views are set on every call, so true followed by false leaves only the score layout
        // visible.
        scoreLayout.setVisibility(showOptions ? View.GONE : View.VISIBLE);
    }

    public void setSubmitEnabled(boolean submitEnabled) {
        submitButton.setEnabled(submitEnabled);
    }
}
