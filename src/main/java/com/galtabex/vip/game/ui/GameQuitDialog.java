/*
 * Shows a fixed-width, centered two-button dialog for leaving a game and reports the choice to an
 * optional listener. onCreate inflates the layout and wires both buttons, show applies the window
 * size, and onClick forwards the leave or continue choice to the listener before dismissing.
 */
package com.galtabex.vip.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galtabex.common.util.DensityUtil;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.GameQuitDialogBinding;
import com.galtabex.vip.common.ui.widget.dialog.CommonConfirmTipDialog;

public class GameQuitDialog extends Dialog implements View.OnClickListener {
    private static String TAG = GameQuitDialog.class.getSimpleName();
    /**
     * Optional. When it is null, both buttons still dismiss the dialog but nothing is reported.
     * Leave maps to confirmClick and continue maps to cancleClick of the shared confirm-dialog
     * listener type.
     */
    private CommonConfirmTipDialog.OnDialogClickListener clickListener;
    private GameQuitDialogBinding binding;
    private Context context;

    public GameQuitDialog(Context context) {
        super(context, R.style.common_dialog_display_style);
        this.context = context;
        // Touches outside the dialog do not dismiss it, so the two buttons are the intended way to
        // close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is inflated with no parent, so the root's layout_ attributes are discarded;
        // the window width is set in show instead.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_game_quit_layout, null, false);
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        binding.dialogContinue.setOnClickListener(this);
        binding.dialogLeave.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        // Window attributes are applied after super.show(), on every show. The width is fixed at
        // 305 dp as converted by DensityUtil, while the height keeps the window's existing value.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.dp2px(getContext(), 305);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_leave:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (clickListener != null) {
                    clickListener.confirmClick();
                }
                this.dismiss();
                break;
            case R.id.dialog_continue:
                if (clickListener != null) {
                    clickListener.cancleClick();
                }
                this.dismiss();
                break;
        }
    }

    public void setOnDialogClickListener(CommonConfirmTipDialog.OnDialogClickListener onDialogClickListener) {
        this.clickListener = onDialogClickListener;
    }

}
