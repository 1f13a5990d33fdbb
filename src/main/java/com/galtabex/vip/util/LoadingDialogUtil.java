/*
 * Keeps a single static progress dialog: each show first dismisses the one held before, and
 * dismiss clears the field so a later call finds nothing to close.
 */
package com.galtabex.vip.util;

import android.app.Activity;

import com.galtabex.vip.common.ui.widget.KcProgressDialog;

/**
 * Shows one progress dialog at a time over a screen.
 */
public class LoadingDialogUtil {

    private static KcProgressDialog dialog;

    public static void show(Activity activity) {
        show(activity, 0);
    }

    public static void show(Activity activity, int strRes) {
        dismiss();
        KcProgressDialog.Builder builder = new KcProgressDialog.Builder(activity);
        // Zero means no message; the one-argument show passes zero.
        if (strRes != 0) {
            builder.setMessage(strRes);
        }
        dialog = builder.create();
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
