/*
 * Exposes the registration form's fields and buttons, with setters that change them as form
 * states. The setters cover the verify code text and its request button, the password masking, the
 * two clear buttons and the submit button. Only the masking state is also kept in a field, so
 * getPasswordMasked reports the last value set rather than reading the edit text.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of acty_register_layout.
 */
public class RegisterBinding extends ViewDataBinding {

    public final EditText phoneEdit;
    public final EditText verifyCodeEdit;
    public final EditText passwordEdit;
    public final TextView agreeProtocolText;
    public final View phoneDeleteButton;
    public final TextView verifyCodeRequestButton;
    public final View forgetPasswordButton;
    public final View submitButton;
    public final View pwdShowButton;
    public final View pwdDeleteButton;
    /**
     * Starts as false and changes only in setPasswordMasked, so it does not match the edit text's
     * actual masking until that setter has been called.
     */
    private boolean passwordMasked;

    public RegisterBinding(View root) {
        super(root);
        phoneEdit = root.findViewById(R.id.register_phone_edit);
        verifyCodeEdit = root.findViewById(R.id.register_verify_code_edit);
        passwordEdit = root.findViewById(R.id.register_password_edit);
        agreeProtocolText = root.findViewById(R.id.register_agree_protocol);
        phoneDeleteButton = root.findViewById(R.id.register_delete_img);
        verifyCodeRequestButton = root.findViewById(R.id.register_verify_code_request);
        forgetPasswordButton = root.findViewById(R.id.register_forget_password);
        submitButton = root.findViewById(R.id.register_submit);
        pwdShowButton = root.findViewById(R.id.register_pwd_show);
        pwdDeleteButton = root.findViewById(R.id.register_pwd_delete_img);
    }

    public void setVerifyCode(String verifyCode) {
        verifyCodeEdit.setText(verifyCode);
    }

    public void setVerifyCodeEnabled(boolean enabled) {
        verifyCodeRequestButton.setEnabled(enabled);
    }

    public void setVerifyCodeText(String text) {
        verifyCodeRequestButton.setText(text);
    }

    public boolean getPasswordMasked() {
        return passwordMasked;
    }

    public void setPasswordMasked(boolean masked) {
        passwordMasked = masked;
        // Masked uses the password transformation; unmasked uses HideReturns, which shows the
        // characters. The show button is selected while the password is visible.
        passwordEdit.setTransformationMethod(masked ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        pwdShowButton.setSelected(!masked);
    }

    public void setShowPhoneDelete(boolean show) {
        // INVISIBLE keeps the button's space, so the layout around the phone field does not shift
        // when the button appears or disappears.
        phoneDeleteButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowPwdDelete(boolean show) {
        pwdDeleteButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }
}
