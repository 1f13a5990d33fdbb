/*
 * Bottom tab bar of the main screen. After inflation, each of the four buttons gets a listener
 * that marks it selected and reports its tab id to the callback. setBtnChecked selects the button
 * whose index matches the given tab id and deselects the rest, so callers can also switch tabs
 * from code.
 */
package com.galtabex.vip.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galtabex.vip.R;
import com.galtabex.vip.common.list.ui.BottomCallback;
import com.galtabex.vip.home.ui.MainActivity;

/**
 * The four tab buttons at the bottom of the main screen; the checked one is shown selected.
 */
public class MainBottomPanel extends LinearLayout {

    /** MainActivity's tab ids: home, my course, download, user center. */
    private static final int[] TAB_IDS = {MainActivity.TAB_HOME, MainActivity.TAB_MY_COURSE, MainActivity.TAB_DOWNLOAD,
            MainActivity.TAB_USER_CENTER};
    /**
     * Parallel to TAB_IDS: index i pairs a tab id with its button's view id. Reordering one array
     * without the other would send clicks to the wrong tab.
     */
    private static final int[] VIEW_IDS = {R.id.tab_home, R.id.tab_my_course, R.id.download_tab, R.id.tab_user_center};

    /**
     * May be null; clicks still update the selection in that case.
     */
    private BottomCallback callback;

    public MainBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The child views exist only once inflation has finished, so the listeners are attached
        // here rather than in the constructor.
        super.onFinishInflate();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so that each listener reports its own tab.
            final int tabId = TAB_IDS[i];
            findViewById(VIEW_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBtnChecked(tabId);
                    if (callback != null) {
                        callback.onBottomPanelClick(tabId);
                    }
                }
            });
        }
    }

    public void setBottomCallback(BottomCallback callback) {
        this.callback = callback;
    }

    public void setBtnChecked(int tabId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A tabId that matches no entry leaves every button deselected.
            findViewById(VIEW_IDS[i]).setSelected(TAB_IDS[i] == tabId);
        }
    }
}
