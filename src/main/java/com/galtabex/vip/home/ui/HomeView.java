package com.galtabex.vip.home.ui;

/**
 * The home page's picture at its top.
 */
public interface HomeView {

    /**
     * link is HomeHeader.pic; the hide call covers null data and failure.
     */
    void showHeaderImage(String link);

    void hideHeaderImage();
}
