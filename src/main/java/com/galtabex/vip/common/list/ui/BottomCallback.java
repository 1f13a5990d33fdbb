package com.galtabex.vip.common.list.ui;

/**
 * Told which tab of the bottom panel was tapped.
 */
public interface BottomCallback {
    /**
     * Called once per tap, with the id of the tapped tab.
     */
    void onBottomPanelClick(int tabId);
}
