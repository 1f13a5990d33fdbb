package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.GridLayout;

/**
 * Binding of layout_home_list_header: the grid of course categories at the top of the home list.
 */
public class HomeListHeaderBinding extends ViewDataBinding {

    public final GridLayout categoryGrid;

    public HomeListHeaderBinding(View root) {
        super(root);
        // The layout's root itself must be the GridLayout, or this cast throws ClassCastException.
        categoryGrid = (GridLayout) root;
    }
}
