package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of dialog_game_quit_layout: leave or go on with the game.
 */
public class GameQuitDialogBinding extends ViewDataBinding {

    public final View dialogLeave;
    public final View dialogContinue;

    /**
     * No listeners are set here, so whoever shows the dialog wires both buttons.
     */
    public GameQuitDialogBinding(View root) {
        super(root);
        dialogLeave = root.findViewById(R.id.dialog_leave);
        dialogContinue = root.findViewById(R.id.dialog_continue);
    }
}
