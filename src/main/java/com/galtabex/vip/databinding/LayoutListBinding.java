/*
 * Gathers the views a list screen switches between: the pull-to-refresh frame around the list, and
 * the empty, loading and error views. Each is found once by id in the constructor. The binding
 * stores no state of its own, so callers show a state by toggling these views' visibility
 * themselves.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.common.list.ui.widget.EmptyView;
import com.galtabex.vip.common.list.ui.widget.KcListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binding of layout_list: the list of a list screen and its empty, loading and error pages.
 */
public class LayoutListBinding extends ViewDataBinding {

    public final PtrFrameLayout ptrLayout;
    public final KcListView listView;
    public final EmptyView emptyView;
    public final View loadingView;
    public final View errorView;

    public LayoutListBinding(View root) {
        super(root);
        ptrLayout = root.findViewById(R.id.ptr_layout);
        listView = root.findViewById(R.id.list_view);
        emptyView = root.findViewById(R.id.empty_view);
        loadingView = root.findViewById(R.id.loading_view);
        errorView = root.findViewById(R.id.error_view);
    }
}
