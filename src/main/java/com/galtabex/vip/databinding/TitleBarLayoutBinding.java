package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of title_bar_layout: the right text and the right icon of a title bar.
 */
public class TitleBarLayoutBinding extends ViewDataBinding {

    public final TextView rightText;
    public final View redDot;

    public TitleBarLayoutBinding(View root) {
        super(root);
        rightText = root.findViewById(R.id.title_right_text);
        // redDot holds the view with id title_right_icon, even though the field name and the id
        // differ.
        redDot = root.findViewById(R.id.title_right_icon);
    }
}
