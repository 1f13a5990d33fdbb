// Stand-in for the expandable RecyclerView library (not served): a RecyclerView adapter that shows
// each group row followed, while the group is expanded, by its child rows; a tap on a group row
// expands or collapses it and tells the listener.
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<P> parentList;
    private final List<Boolean> expanded = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public List<P> getParentList() {
        return parentList;
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    /** Shows the group again as it is now, its child rows included. */
    public void notifyParentChanged(int parentPosition) {
        // Rebinds and re-lays out every row in the list. The library instead notifies only this
        // group's row and its visible child rows.
        notifyDataSetChanged();
    }

    private void expandParent(int parentPosition) {
        if (!isExpanded(parentPosition)) {
            expanded.set(parentPosition, true);
            // Redraws the whole list without item animations. The library instead reports the
            // group's child rows as inserted right after the group row.
            notifyDataSetChanged();
            if (expandCollapseListener != null) {
                expandCollapseListener.onParentExpanded(parentPosition);
            }
        }
    }

    private void collapseParent(int parentPosition) {
        if (isExpanded(parentPosition)) {
            expanded.set(parentPosition, false);
            // Redraws the whole list without item animations. The library instead reports the
            // group's child rows as removed.
            notifyDataSetChanged();
            if (expandCollapseListener != null) {
                expandCollapseListener.onParentCollapsed(parentPosition);
            }
        }
    }

    private boolean isExpanded(int parentPosition) {
        // Groups added to the list since the last look start in their initial state.
        for (int i = expanded.size(); i < parentList.size(); i++) {
            expanded.add(parentList.get(i).isInitiallyExpanded());
        }
        return expanded.get(parentPosition);
    }

    /** The group index and the child index (-1 for the group row) at a flat row position. */
    private int[] locate(int position) {
        for (int p = 0; p < parentList.size(); p++) {
            if (position == 0) {
                return new int[]{p, -1};
            }
            position--;
            int children = isExpanded(p) ? parentList.get(p).getChildList().size() : 0;
            if (position < children) {
                return new int[]{p, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int p = 0; p < parentList.size(); p++) {
            count += 1 + (isExpanded(p) ? parentList.get(p).getChildList().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(viewGroup, viewType) : onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int[] at = locate(position);
        P parent = parentList.get(at[0]);
        if (at[1] < 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded(at[0])) {
                        collapseParent(at[0]);
                    } else {
                        expandParent(at[0]);
                    }
                }
            });
            onBindParentViewHolder((PVH) holder, at[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], parent.getChildList().get(at[1]));
        }
    }
}
