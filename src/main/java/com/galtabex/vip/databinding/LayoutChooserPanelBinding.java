/*
 * Wraps a layout whose root view is the chooser panel itself, so the constructor casts the root
 * instead of looking up a child by id.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.common.ui.widget.AdapterChooserPanel;

/**
 * Binding of layout_chooser_panel, whose root is the panel.
 */
public class LayoutChooserPanelBinding extends ViewDataBinding {

    public final AdapterChooserPanel chooserPanel;

    public LayoutChooserPanelBinding(View root) {
        super(root);
        chooserPanel = (AdapterChooserPanel) root;
    }
}
