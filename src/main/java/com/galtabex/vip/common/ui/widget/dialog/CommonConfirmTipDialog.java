package com.galtabex.vip.common.ui.widget.dialog;

/**
 * The app's confirm dialog; so far only its listener is used, by the game's quit dialog.
 */
public class CommonConfirmTipDialog {

    /** The dialog's two buttons: confirm, and cancel. */
    public interface OnDialogClickListener {
        void confirmClick();

        void cancleClick();
    }
}
