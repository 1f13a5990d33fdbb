/*
 * Pairs each of three private text views with a stored string. setLocation, setSchoolName and
 * setRecord write the value both into a field and into its text view, and the getters return the
 * stored field rather than the view's text. The three row layouts and the confirm button are
 * public for the screen's own use.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of acty_student_card_layout: the chosen region, school and record show in their rows,
 * and confirmEnabled enables the confirm button.
 */
public class StudentCardBinding extends ViewDataBinding {

    public final LinearLayout cityLayout;
    public final LinearLayout schoolLayout;
    public final LinearLayout recordLayout;
    public final Button confirmButton;
    private final TextView locationText, schoolText, recordText;
    /**
     * These stay null until their setters run, so the getters return null before then.
     */
    private String location, schoolName, record;

    public StudentCardBinding(View root) {
        super(root);
        cityLayout = root.findViewById(R.id.student_city_ll);
        schoolLayout = root.findViewById(R.id.student_school_ll);
        recordLayout = root.findViewById(R.id.student_record_ll);
        confirmButton = root.findViewById(R.id.student_card_confirm);
        locationText = root.findViewById(R.id.student_city_text);
        schoolText = root.findViewById(R.id.student_school_text);
        recordText = root.findViewById(R.id.student_record_text);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
        locationText.setText(location);
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        schoolText.setText(schoolName);
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
        recordText.setText(record);
    }

    /**
     * Changes only the button's enabled state; no value is stored, so there is no matching getter.
     */
    public void setConfirmEnabled(boolean confirmEnabled) {
        confirmButton.setEnabled(confirmEnabled);
    }
}
