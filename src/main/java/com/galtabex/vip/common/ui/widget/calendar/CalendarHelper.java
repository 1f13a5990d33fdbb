package com.galtabex.vip.common.ui.widget.calendar;

import java.util.ArrayList;

import hirondelle.date4j.DateTime;

/**
 * Dates of the month calendar.
 */
public class CalendarHelper {

    public static DateTime createDateTime(int year, int month, int day) {
        // date4j months run 1 to 12.
        return DateTime.forDateOnly(year, month, day);
    }

    /**
     * The month's days in whole weeks from startDayOfWeek (1 Sunday .. 7 Saturday), the other
     * months' days filling the first and last week (sixWeeks: up to six weeks); onlyMonth: the
     * month's days alone.
     */
    public static ArrayList<DateTime> getFullWeeks(int month, int year, int startDayOfWeek, boolean onlyMonth, boolean sixWeeks) {
        DateTime first = createDateTime(year, month, 1);
        // Steps back to startDayOfWeek: a month starting Wednesday (4) with Sunday (1) as start
        // steps back (4 - 1 + 7) % 7 = 3 days.
        DateTime day = onlyMonth ? first : first.minusDays((first.getWeekDay() - startDayOfWeek + 7) % 7);
        DateTime end = first.plusDays(first.getNumDaysInMonth() - 1);
        ArrayList<DateTime> days = new ArrayList<>();
        // Past the month's end it keeps adding until the week is whole, and with sixWeeks until 42
        // days; onlyMonth stops at the end.
        while (day.lteq(end) || !onlyMonth && (days.size() % 7 != 0 || sixWeeks && days.size() < 42)) {
            days.add(day);
            day = day.plusDays(1);
        }
        return days;
    }

    public static boolean equalsForDay(DateTime a, DateTime b) {
        return a.isSameDayAs(b);
    }

}
