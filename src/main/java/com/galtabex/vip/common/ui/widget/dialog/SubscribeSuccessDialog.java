/*
 * Sets its layout in the constructor, so setQQString can fill the text before show; the number is
 * placed into the subscribe_success_qq format string.
 */
package com.galtabex.vip.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Tells that the subscription is made and shows the QQ group to join; confirm closes it.
 */
public class SubscribeSuccessDialog extends Dialog {

    public interface OnClickListener {
        void onConfirm();
    }

    public SubscribeSuccessDialog(Activity activity) {
        super(activity, R.style.Dialog);
        setContentView(R.layout.dialog_subscribe_success);
    }

    public void setQQString(String qq) {
        ((TextView) findViewById(R.id.subscribe_qq_text)).setText(getContext().getString(R.string.subscribe_success_qq, qq));
    }

    /**
     * Until this is called, the confirm button does nothing; once set, a tap closes the dialog and
     * then calls the listener, which must not be null.
     */
    public void setOnClickListener(final OnClickListener listener) {
        findViewById(R.id.subscribe_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }
}
