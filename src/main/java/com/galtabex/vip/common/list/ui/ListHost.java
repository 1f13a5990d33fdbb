package com.galtabex.vip.common.list.ui;

/**
 * The screen hosting a list page: its header follows whether the list's header shows.
 */
public interface ListHost {

    /** The list's header scrolled into view. */
    void showHeaderSlowly();

    /** The list's header scrolled out of view. */
    void dismissHeaderSlowly();
}
