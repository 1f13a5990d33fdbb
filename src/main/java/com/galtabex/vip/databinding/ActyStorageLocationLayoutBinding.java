/*
 * Exposes the storage location screen's storage_list LinearLayout, looked up once by id when the
 * binding is created.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.galtabex.vip.R;

/**
 * Binding of acty_storage_location_layout.
 */
public class ActyStorageLocationLayoutBinding extends ViewDataBinding {

    public final LinearLayout storageList;

    public ActyStorageLocationLayoutBinding(View root) {
        super(root);
        storageList = root.findViewById(R.id.storage_list);
    }
}
