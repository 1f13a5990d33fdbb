/*
 * Looks up the express list, its empty-state layout and that layout's button once from the root;
 * it holds no state and installs no listeners.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtabex.vip.R;

/** Binding of acty_express_manager_layout. */
public class ExpressManagerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final View emptyLayout;
    public final View emptyButton;

    public ExpressManagerBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.express_list);
        emptyLayout = root.findViewById(R.id.express_empty);
        emptyButton = root.findViewById(R.id.express_empty_button);
    }
}
