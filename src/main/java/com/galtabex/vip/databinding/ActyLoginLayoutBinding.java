/*
 * Looks up the login screen's phone and password inputs and its login, register and
 * forgot-password views once by id. The screen reads input and wires actions through these public
 * fields.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.galtabex.vip.R;

/**
 * Binding of acty_login_layout.
 */
public class ActyLoginLayoutBinding extends ViewDataBinding {

    public final EditText phoneEdit;
    public final EditText passwordEdit;
    public final View loginButton;
    public final View registerButton;
    public final View forgetPasswordButton;

    public ActyLoginLayoutBinding(View root) {
        super(root);
        phoneEdit = root.findViewById(R.id.login_phone_edit);
        passwordEdit = root.findViewById(R.id.login_password_edit);
        // The field names differ from the ids; for example, loginButton is login_submit.
        loginButton = root.findViewById(R.id.login_submit);
        registerButton = root.findViewById(R.id.login_register);
        forgetPasswordButton = root.findViewById(R.id.login_forget_password);
    }
}
