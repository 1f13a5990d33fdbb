/*
 * Built only through Builder, since the constructor is private. create makes a new dialog, fills
 * the title with the upgrade's version name and the body with the message, and wires both buttons.
 * Later changes to the Builder do not affect a dialog it has already built.
 */
package com.galtabex.vip.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.account.model.bean.Upgrade;

/**
 * Offers a newer version: its name, what is new, and an install and a later button.
 */
public class UpgradeDialog extends Dialog {

    private UpgradeDialog(Activity activity) {
        super(activity, R.style.Dialog);
        setContentView(R.layout.dialog_upgrade_layout);
    }

    public static class Builder {
        private final Activity activity;
        private final Upgrade upgrade;
        private String message;
        private DialogInterface.OnClickListener installListener;

        public Builder(Activity activity, Upgrade upgrade) {
            this.activity = activity;
            this.upgrade = upgrade;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnInstallBtnClickListener(DialogInterface.OnClickListener listener) {
            this.installListener = listener;
            return this;
        }

        /**
         * Each call builds a separate dialog from the values stored so far.
         */
        public UpgradeDialog create() {
            final UpgradeDialog dialog = new UpgradeDialog(activity);
            ((TextView) dialog.findViewById(R.id.upgrade_title)).setText(
                    activity.getString(R.string.dialog_upgrade_title, upgrade.getVersionName()));
            ((TextView) dialog.findViewById(R.id.upgrade_message)).setText(message);
            dialog.findViewById(R.id.upgrade_install).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Install does not close the dialog; the listener receives the dialog itself
                    // and BUTTON_POSITIVE, and it must be set before a tap because it is called
                    // without a check.
                    installListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.findViewById(R.id.upgrade_later).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Later only closes the dialog, and the caller is not told.
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
