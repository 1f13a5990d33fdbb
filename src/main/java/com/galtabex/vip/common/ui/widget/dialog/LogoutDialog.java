/*
 * Sets its layout in onCreate, which runs on the first show rather than at construction. Each tap
 * closes the dialog before the listener hears about it.
 */
package com.galtabex.vip.common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Asks whether to log out; the listener hears the answer and the dialog closes.
 */
public class LogoutDialog extends Dialog implements View.OnClickListener {

    public interface OnLogoutClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Called on every tap without a check, so it must not be null.
     */
    private final OnLogoutClickListener listener;

    public LogoutDialog(Context context, OnLogoutClickListener listener) {
        super(context, R.style.Dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_layout);
        findViewById(R.id.logout_confirm).setOnClickListener(this);
        findViewById(R.id.logout_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the listener can open another screen or dialog once
        // this one is gone.
        dismiss();
        if (v.getId() == R.id.logout_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
