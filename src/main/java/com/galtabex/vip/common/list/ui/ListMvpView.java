package com.galtabex.vip.common.list.ui;

/**
 * What a list presenter tells its screen about the pages it loads.
 */
public interface ListMvpView {

    /** A page came and the list shows it; hasMore says whether the server has a next page. */
    void onLoadComplete(boolean hasMore);

    /** The first page came without rows. */
    void onDataEmpty();

    /** A page could not be had: the server's code and message, or -1 without a connection. */
    void onLoadError(int code, String errorMsg);
}
