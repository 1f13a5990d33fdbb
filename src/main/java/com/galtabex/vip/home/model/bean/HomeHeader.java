package com.galtabex.vip.home.model.bean;

/**
 * The picture at the top of the home page: its address, and the page a tap on it opens.
 */
public class HomeHeader {

    /**
     * Address passed to HomeView.showHeaderImage; url and title go to WebViewActivity on a tap.
     */
    public String pic;

    public String url;

    public String title;
}
