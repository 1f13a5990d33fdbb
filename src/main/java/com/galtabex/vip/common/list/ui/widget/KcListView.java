package com.galtabex.vip.common.list.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a list screen; it knows the page shown in its place while it has no rows.
 */
public class KcListView extends ListView {

    private EmptyView emptyPage;

    public KcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyPage(EmptyView emptyPage) {
        this.emptyPage = emptyPage;
    }

    public void setEmptyMessage(int upStr, int downStr) {
        // Throws a NullPointerException unless setEmptyPage ran first.
        emptyPage.setEmptyMessage(upStr, downStr);
    }

    /** Back to the first row. */
    public void resetListViewPosition() {
        // Position 0 counts headers, so the list scrolls to its first header when it has one.
        setSelection(0);
    }
}
