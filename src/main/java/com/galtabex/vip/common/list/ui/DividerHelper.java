/*
 * Each call to addDivider adds a new item decoration, so calling it twice on the same list stacks
 * two dividers.
 */
package com.galtabex.vip.common.list.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a one-pixel line of a colour under each row of a RecyclerView.
 */
public class DividerHelper {

    private final Context context;

    public DividerHelper(Context context) {
        this.context = context;
    }

    public void addDivider(RecyclerView recyclerView, int colorRes) {
        final Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(colorRes, null));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // One pixel is reserved below each row so that the line drawn in onDraw falls in
                // that gap and does not cover the next row.
                outRect.set(0, 0, 0, 1);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Only the rows currently attached to the list are drawn, which covers what is on
                // screen.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View row = parent.getChildAt(i);
                    c.drawRect(row.getLeft(), row.getBottom(), row.getRight(), row.getBottom() + 1, paint);
                }
            }
        });
    }
}
