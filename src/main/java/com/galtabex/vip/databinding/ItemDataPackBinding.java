package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * Binding of item_data_pack, whose root is the title.
 */
public class ItemDataPackBinding extends ViewDataBinding {

    public final TextView title;

    public ItemDataPackBinding(View root) {
        super(root);
        // The root must be a TextView, or this cast throws.
        title = (TextView) root;
    }
}
