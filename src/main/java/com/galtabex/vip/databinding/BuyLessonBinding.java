/*
 * Exposes the buy-lesson screen's address step, the line between the steps and the pay step's
 * text, each found once by id.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

/** Binding of acty_buy_lesson_layout. */
public class BuyLessonBinding extends ViewDataBinding {

    public final View addressStepView;
    public final View stepLine;
    public final TextView stepTwoText;

    public BuyLessonBinding(View root) {
        super(root);
        addressStepView = root.findViewById(R.id.buy_step_address);
        stepLine = root.findViewById(R.id.buy_step_line);
        // The field stepTwoText is bound to the buy_step_pay view.
        stepTwoText = root.findViewById(R.id.buy_step_pay);
    }
}
