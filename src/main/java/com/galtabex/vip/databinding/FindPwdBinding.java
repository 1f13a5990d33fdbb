/*
 * Binds the password recovery form and sends every tap on its six clickable views to the activity
 * through one shared listener, which setActivity installs. The other setters push state into the
 * views: the verify code text and its request button, the submit button's enabled state, the
 * delete icons' visibility, and password masking. The masking value is kept in passwordMasked so
 * it can be read back and toggled.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.account.ui.FindPwdActivity;

/**
 * Binding of acty_find_pwd_layout; the layout's buttons call the activity's click methods.
 */
public class FindPwdBinding extends ViewDataBinding {

    public final EditText phoneEdit;
    public final EditText verifyCodeEdit;
    public final EditText passwordEdit;
    public final EditText repeatPasswordEdit;
    public final TextView submitButton;
    /**
     * The delete icons and the show-password toggle are reached only through the setters and the
     * click listener.
     */
    private final View phoneDelete, pwdDelete, repeatPwdDelete, pwdShow;
    private final TextView verifyCodeRequest;
    /**
     * Stays false until setPasswordMasked is called; it never reads the fields' actual state.
     */
    private boolean passwordMasked;

    public FindPwdBinding(View root) {
        super(root);
        phoneEdit = root.findViewById(R.id.find_pwd_phone_edit);
        verifyCodeEdit = root.findViewById(R.id.find_pwd_verify_code_edit);
        passwordEdit = root.findViewById(R.id.find_pwd_password_edit);
        repeatPasswordEdit = root.findViewById(R.id.find_pwd_repeat_password_edit);
        submitButton = root.findViewById(R.id.find_pwd_submit);
        phoneDelete = root.findViewById(R.id.find_pwd_phone_delete);
        pwdDelete = root.findViewById(R.id.find_pwd_password_delete);
        repeatPwdDelete = root.findViewById(R.id.find_pwd_repeat_password_delete);
        pwdShow = root.findViewById(R.id.find_pwd_password_show);
        verifyCodeRequest = root.findViewById(R.id.find_pwd_verify_code_request);
    }

    /**
     * Must be called before any of these views can react to taps, since the constructor installs
     * no listeners.
     */
    public void setActivity(final FindPwdActivity activity) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are matched by identity; submitButton is the only other registered view,
                // so it takes the final branch.
                if (v == phoneDelete) {
                    activity.deleteTelClick(v);
                } else if (v == verifyCodeRequest) {
                    activity.requestVerifyCode(v);
                } else if (v == pwdDelete) {
                    activity.deletePwdClick(v);
                } else if (v == repeatPwdDelete) {
                    activity.deleteRepeatPwdClick(v);
                } else if (v == pwdShow) {
                    activity.showPwdClick(v);
                } else {
                    activity.submit(v);
                }
            }
        };
        // Only these six get the listener; their order does not matter, because dispatch compares
        // the tapped view.
        for (View view : new View[]{phoneDelete, verifyCodeRequest, pwdDelete, repeatPwdDelete, pwdShow, submitButton}) {
            view.setOnClickListener(listener);
        }
    }

    public void setVerifyCode(String verifyCode) {
        verifyCodeEdit.setText(verifyCode);
    }

    public void setVerifyCodeEnabled(boolean enabled) {
        verifyCodeRequest.setEnabled(enabled);
    }

    public void setVerifyCodeText(String text) {
        verifyCodeRequest.setText(text);
    }

    public boolean getPasswordMasked() {
        return passwordMasked;
    }

    /** Masks or shows both password fields. */
    public void setPasswordMasked(boolean masked) {
        // Stored first so getPasswordMasked agrees with the fields;
        // HideReturnsTransformationMethod shows the text as typed.
        passwordMasked = masked;
        for (EditText edit : new EditText[]{passwordEdit, repeatPasswordEdit}) {
            edit.setTransformationMethod(masked ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        }
        // The toggle is selected while the text is visible; for example, masked=false selects it.
        pwdShow.setSelected(!masked);
    }

    public void setShowPhoneDelete(boolean show) {
        // INVISIBLE, not GONE, keeps the icon's space, so the field's layout does not shift when
        // the icon appears.
        phoneDelete.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowPwdDelete(boolean show) {
        pwdDelete.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowRepeatPwdDelete(boolean show) {
        repeatPwdDelete.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }
}
