/*
 * Feeds every touch the RecyclerView sees into a GestureDetector and turns a single tap or a long
 * press into the adapter position of the row under the finger. The touch itself is never taken
 * from the list, so scrolling and the rows' own handling go on as before.
 */
package com.galtabex.vip.common;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells the position of a RecyclerView row that is tapped or long pressed.
 */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap between or beyond the rows finds no child, and nothing is reported.
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (row != null) {
                    // The adapter position can be RecyclerView.NO_POSITION (-1), for example for a
                    // row that is being removed.
                    onItemClick(recyclerView.getChildAdapterPosition(row));
                }
                return row != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (row != null) {
                    onItemLongPress(recyclerView.getChildAdapterPosition(row));
                }
            }
        });
    }

    public abstract void onItemClick(int position);

    public abstract void onItemLongPress(int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
