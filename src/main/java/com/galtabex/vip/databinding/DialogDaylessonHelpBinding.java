/*
 * Wraps the day-lesson help dialog's root view and looks up its close button once, when the
 * binding is built.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of dialog_daylesson_help.
 */
public class DialogDaylessonHelpBinding extends ViewDataBinding {

    public final View closeButton;

    public DialogDaylessonHelpBinding(View root) {
        super(root);
        // The lookup gives null if the layout has no view with this id.
        closeButton = root.findViewById(R.id.close_button);
    }
}
