package com.galtabex.vip.lesson.download.ui;

import com.galtabex.vip.common.ui.widget.AdapterChooserPanel;

/**
 * The download manager screen, as its presenter drives it.
 */
public interface DownloadManagerView<P> {

    void showContent();

    AdapterChooserPanel getChooserPanel();

    /**
     * Redraws the panel after the presenter has changed what it holds.
     */
    void refreshChooserPanel();

    void onDeleteSuccess();

    /**
     * Shown instead of showContent when there is nothing to list.
     */
    void showEmpty();

    /** Shows the button that pauses all downloads (true) or the one that starts them (false). */
    void showCancel(boolean show);
}
