/*
 * Finds the nickname input and the save button once. setSaveEnabled is the only state change
 * offered, so the screen decides from the input when saving is allowed.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import com.galtabex.vip.R;

/**
 * Binding of acty_rename_nickname_layout.
 */
public class RenameNickNameBinding extends ViewDataBinding {

    public final EditText nicknameInput;
    public final View saveButton;

    public RenameNickNameBinding(View root) {
        super(root);
        nicknameInput = root.findViewById(R.id.nickname_input);
        saveButton = root.findViewById(R.id.nickname_save);
    }

    public void setSaveEnabled(boolean saveEnabled) {
        saveButton.setEnabled(saveEnabled);
    }
}
