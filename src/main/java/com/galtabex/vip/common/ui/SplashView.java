package com.galtabex.vip.common.ui;

/**
 * View of the start screen: its ad and its countdown.
 */
public interface SplashView {
    void showAd(String url);

    /**
     * The countdown comes as ready text to show.
     */
    void showCountdown(String text);
}
