package com.galtabex.vip;

/**
 * The ids of the variables that data-bound layouts declare, as the data-binding compiler would
 * emit them.
 */
public class BR {
    /**
     * Zero is data binding's id for every variable at once.
     */
    public static final int _all = 0;
    public static final int vm = 1;
}
