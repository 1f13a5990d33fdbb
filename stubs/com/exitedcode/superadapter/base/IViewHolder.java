// Stand-in for the SuperAdapter library (not served): makes and fills the rows of one view type.
package com.exitedcode.superadapter.base;

import android.databinding.ViewDataBinding;

public interface IViewHolder<D, B extends ViewDataBinding> {

    /** The row layout, inflated through its binding. */
    int getItemLayout();

    /** Clears what the row showed before it shows another item. */
    void reset(B binding);

    void onSetView(D item, B binding, int position);
}
