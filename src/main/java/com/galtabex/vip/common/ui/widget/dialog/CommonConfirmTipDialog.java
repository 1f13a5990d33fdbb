/*
 * Sets its layout in the constructor, so the setters below can be used right after construction
 * and before show. Neither button closes the dialog on its own, so the listener must call dismiss
 * itself.
 */
package com.galtabex.vip.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * The app's confirm dialog: a title, a text, and confirm and cancel buttons told to the listener.
 */
public class CommonConfirmTipDialog extends Dialog {

    /** The dialog's two buttons: confirm, and cancel. */
    public interface OnDialogClickListener {
        void confirmClick();

        void cancleClick();
    }

    private OnDialogClickListener clickListener;

    public CommonConfirmTipDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_common_confirm_tip);
        findViewById(R.id.dialog_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setClickListener is called, taps on either button do nothing.
                if (clickListener != null) {
                    clickListener.confirmClick();
                }
            }
        });
        findViewById(R.id.dialog_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.cancleClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.dialog_tip_title)).setText(title);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.dialog_tip_content)).setText(content);
    }

    /**
     * Takes a string resource rather than text, unlike setTitle and setContent.
     */
    public void setConfirmTxt(int strRes) {
        ((TextView) findViewById(R.id.dialog_tip_confirm)).setText(strRes);
    }

    public void setClickListener(OnDialogClickListener listener) {
        clickListener = listener;
    }
}
