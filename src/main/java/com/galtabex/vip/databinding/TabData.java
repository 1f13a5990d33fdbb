package com.galtabex.vip.databinding;

/**
 * The tabs of a tab screen: their titles, in order.
 */
public class TabData {

    public final String[] titles;

    public TabData(String[] titles) {
        // The array is stored as given, not copied, so later changes to it show through here.
        this.titles = titles;
    }
}
