/*
 * Holds one day of a month's schedule: a day value as a long and the lessons on that day. The list
 * stays null until set, and toString then prints null.
 */
package com.galtabex.vip.lesson.daylesson.model.bean;

import java.util.List;

public class MonthLessonItem {

    private long day;
    private List<DayLessonItem> dayLessonList;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public List<DayLessonItem> getDayLessonList() {
        return dayLessonList;
    }

    public void setDayLessonList(List<DayLessonItem> dayLessonList) {
        this.dayLessonList = dayLessonList;
    }

    @Override
    public String toString() {
        return "MonthLessonItem{" +
                "day=" + day +
                ", dayLessonList=" + dayLessonList +
                '}';
    }
}
