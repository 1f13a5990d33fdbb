/*
 * A download tab that shows a badge count and passes its selected state to the inner button. Both
 * methods look up their children by id on every call, so they only work after the layout has been
 * inflated.
 */
package com.galtabex.vip.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * The download tab button with a badge of the lessons still downloading.
 */
public class DownloadTabView extends FrameLayout {

    public DownloadTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadCount(int count) {
        TextView badge = findViewById(R.id.download_count);
        badge.setText(String.valueOf(count));
        // A count of zero removes the badge; for example, 2 shows the badge with "2".
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Forwards the state so the inner button's selected look follows the tab.
        findViewById(R.id.download_tab_button).setSelected(selected);
    }
}
