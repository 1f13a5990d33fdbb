package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of acty_fragment_layout: the fragment's place; titleLayout is the screen's title bar.
 */
public class ActyFragmentLayoutBinding extends ViewDataBinding {

    public final TitleBarLayoutBinding titleLayout;

    public ActyFragmentLayoutBinding(View root) {
        super(root);
        // Searched from the root view, so the title bar may sit outside this layout.
        titleLayout = new TitleBarLayoutBinding(root.getRootView().findViewById(R.id.title_layout));
    }
}
