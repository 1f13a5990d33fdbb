package com.galtabex.vip.home.ui;

import com.galtabex.vip.common.list.ui.ListHost;

/**
 * View of the main screen: its tabs, the download badge and the course marker.
 */
public interface MainView extends ListHost {

    void switchFragment(int tabId);

    void updateDownloadCount(int count);

    /**
     * Started once as the main screen is created.
     */
    void playHeaderAnimation();
}
