/*
 * Holds the parts list and a nested binding for the included chooser panel. setEditMode records
 * the mode and shows the panel only while edit mode is on, and getEditMode returns the stored
 * flag.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of acty_part_layout: the parts, and the chooser panel in edit mode.
 */
public class PartLayoutBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LayoutChooserPanelBinding chooserLayout;
    private boolean editMode;

    public PartLayoutBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        chooserLayout = new LayoutChooserPanelBinding(root.findViewById(R.id.chooser_layout));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // GONE rather than INVISIBLE, so the hidden panel takes up no layout space.
        chooserLayout.getRoot().setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    public boolean getEditMode() {
        return editMode;
    }
}
