package com.galtabex.common.util;

/**
 * What the app knows of the device: the device id the server gave (duid).
 */
public class AppInfo {

    /**
     * This is null until something assigns it.
     */
    public static String duid;
}
