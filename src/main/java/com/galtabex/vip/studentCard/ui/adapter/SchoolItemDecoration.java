/*
 * getItemOffsets() reserves a gap the size of the divider after every row. onDraw() paints the
 * same drawable into that gap for each child currently laid out, resetting its bounds each time.
 */
package com.galtabex.vip.studentCard.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawn from a drawable after each row: below it in a vertical list, to its right in a
 * horizontal one.
 */
public class SchoolItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is drawn as horizontal.
     */
    private final int orientation;

    public SchoolItemDecoration(Context context, int orientation, @DrawableRes int drawableRes) {
        this.divider = context.getResources().getDrawable(drawableRes, context.getTheme());
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom offset is set, equal to the drawable's intrinsic height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows off screen draw nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For example, a child whose bottom is at 200 with a 2px divider gets bounds from
                // 200 to 202 under its full width.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
