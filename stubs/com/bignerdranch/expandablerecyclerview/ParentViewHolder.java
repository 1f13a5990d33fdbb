// Stand-in for the expandable RecyclerView library (not served): the holder of a group row.
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ParentViewHolder extends RecyclerView.ViewHolder {

    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
