/*
 * Binds the free subscription form's phone and code inputs and its clear, request-code and submit
 * buttons. Callers set the request button's label and whether it and submit are enabled.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of acty_free_subscribe_layout.
 */
public class FreeSubscribeBinding extends ViewDataBinding {

    public final EditText phoneEdit;
    public final EditText codeEdit;
    public final View clearButton;
    public final TextView requestCodeButton;
    public final View submitButton;

    public FreeSubscribeBinding(View root) {
        super(root);
        phoneEdit = root.findViewById(R.id.subscribe_phone_edit);
        codeEdit = root.findViewById(R.id.subscribe_code_edit);
        clearButton = root.findViewById(R.id.subscribe_clear);
        requestCodeButton = root.findViewById(R.id.subscribe_request_code);
        submitButton = root.findViewById(R.id.subscribe_submit);
    }

    public void setVerifyCodeText(String text) {
        requestCodeButton.setText(text);
    }

    /**
     * Only the enabled state changes here; the label is set separately through setVerifyCodeText.
     */
    public void setCanRequestCode(boolean canRequestCode) {
        requestCodeButton.setEnabled(canRequestCode);
    }

    /**
     * Disabling stops submit taps from being delivered; the field stays public for callers to
     * attach a listener.
     */
    public void setCanSubmit(boolean canSubmit) {
        submitButton.setEnabled(canSubmit);
    }
}
