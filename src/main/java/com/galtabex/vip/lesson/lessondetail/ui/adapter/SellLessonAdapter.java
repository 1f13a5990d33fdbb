package com.galtabex.vip.lesson.lessondetail.ui.adapter;

import android.view.View;

/**
 * The page state a data-bound page shows: 0 loading, 1 empty (with its EmptyInfo and a listener
 * for a tap on it), 2 network error, 3 content.
 */
public class SellLessonAdapter {

    /** Hears a tap on the empty page. */
    public interface ItemListener extends View.OnClickListener {
    }

    /**
     * Changed in place: getEmptyInfo returns this same object, so callers fill it rather than
     * replace it.
     */
    public static class EmptyInfo {
        public boolean visible;
        public int emptyCode;
        public String emptyText;
        public String emptyDesp;
    }

    /**
     * One of the states 0 to 3 listed above.
     */
    private int state;
    private ItemListener itemListener;
    private final EmptyInfo emptyInfo = new EmptyInfo();

    /**
     * The page starts in the state given.
     */
    public SellLessonAdapter(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ItemListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public EmptyInfo getEmptyInfo() {
        return emptyInfo;
    }
}
