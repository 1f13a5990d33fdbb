package com.galtabex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as text, in the default time zone.
 */
public class DateUtil {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String format(long time, String pattern) {
        // A new SimpleDateFormat is made per call, because one instance is not safe to share
        // across threads.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** date: "yyyy-MM-dd". */
    public static boolean isTodayOrLater(String date) {
        // Comparing the strings works only because zero-padded yyyy-MM-dd sorts the same way as
        // the dates do.
        return date.compareTo(format(System.currentTimeMillis(), "yyyy-MM-dd")) >= 0;
    }

    /** date: "yyyy-MM-dd". */
    public static boolean isToday(String date) {
        return format(System.currentTimeMillis(), "yyyy-MM-dd").equals(date);
    }

    /** Whole days left until the time, a part day counting as one; 0 once it has passed. */
    public static String getRemainingDays(long time) {
        // For example, 25 hours left gives (25h + 24h − 1ms) / 24h = 2, and exactly 24 hours gives
        // 1.
        return String.valueOf(Math.max(0, (time - System.currentTimeMillis() + DAY - 1) / DAY));
    }

    /** A duration in seconds as "HH:mm:ss". */
    public static String formatTime(int seconds) {
        // Hours do not wrap at 24. For example, 90061 gives "25:01:01".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
