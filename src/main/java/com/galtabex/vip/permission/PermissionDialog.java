/*
 * Shows a dialog with an icon, title and description and reports which of its two buttons was
 * tapped. show() stores the texts, icon and callback on a new instance, and onCreateDialog() puts
 * them into the permission layout.
 */
package com.galtabex.vip.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Tells why a permission is needed; the user cancels or agrees to be asked again.
 */
public class PermissionDialog extends DialogFragment {

    public interface Callback {
        void onCancelViewClick();

        void onPositiveViewClick();
    }

    /**
     * These fields are set by show() directly on the instance, not passed as fragment arguments.
     */
    private String title;
    private String desc;
    private int iconRes;
    private Callback callback;

    public static void show(FragmentManager manager, String title, String desc, int iconRes, Callback callback) {
        PermissionDialog dialog = new PermissionDialog();
        dialog.title = title;
        dialog.desc = desc;
        dialog.iconRes = iconRes;
        dialog.callback = callback;
        // The dialog cannot be cancelled, so back and outside taps do nothing: each close goes
        // through a button and reaches the callback.
        dialog.setCancelable(false);
        // The dialog is added under the class's simple name as its fragment tag.
        dialog.show(manager, PermissionDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the app's dialog style, whose content is the permission layout.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_permission);
        ((ImageView) dialog.findViewById(R.id.permission_icon)).setImageResource(iconRes);
        ((TextView) dialog.findViewById(R.id.permission_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.permission_desc)).setText(desc);
        dialog.findViewById(R.id.permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before telling the callback.
                dismiss();
                callback.onCancelViewClick();
            }
        });
        dialog.findViewById(R.id.permission_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as cancel: dismiss first, then report the positive choice.
                dismiss();
                callback.onPositiveViewClick();
            }
        });
        return dialog;
    }
}
