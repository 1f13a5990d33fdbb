package com.galtabex.common.util;

/**
 * Dates as text, in the default time zone.
 */
public class DateUtil {

    /** A duration in seconds as "HH:mm:ss". */
    public static String formatTime(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
