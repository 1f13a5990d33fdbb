package com.galtabex.vip.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * The app's confirm dialog: a title, a text, and the cancel and confirm buttons; a tap on either
 * closes it and tells the listener.
 */
public class CommonConfirmTipDialog extends Dialog implements View.OnClickListener {

    /** The dialog's two buttons: confirm, and cancel. */
    public interface OnDialogClickListener {
        void confirmClick();

        void cancleClick();
    }

    private OnDialogClickListener listener;

    public CommonConfirmTipDialog(Activity activity) {
        super(activity, R.style.Dialog);
        setContentView(R.layout.dialog_common_confirm_tip);
        findViewById(R.id.confirm_tip_cancel).setOnClickListener(this);
        findViewById(R.id.confirm_tip_confirm).setOnClickListener(this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.confirm_tip_title)).setText(title);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.confirm_tip_content)).setText(content);
    }

    public void setConfirmTxt(int strRes) {
        ((TextView) findViewById(R.id.confirm_tip_confirm)).setText(strRes);
    }

    public void setClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.confirm_tip_confirm) {
            listener.confirmClick();
        } else {
            listener.cancleClick();
        }
    }
}
