package com.galtabex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as text, in the default time zone.
 */
public class DateUtil {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** date: "yyyy-MM-dd". */
    public static boolean isTodayOrLater(String date) {
        return date.compareTo(format(System.currentTimeMillis(), "yyyy-MM-dd")) >= 0;
    }
}
