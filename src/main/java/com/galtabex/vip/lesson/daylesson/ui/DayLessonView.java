/*
 * The calendar screen as its presenter drives it: the start date, month title, loading and empty
 * states and a confirm dialog.
 */
package com.galtabex.vip.lesson.daylesson.ui;

import com.galtabex.vip.lesson.daylesson.model.bean.DayLessonItem;

import hirondelle.date4j.DateTime;

public interface DayLessonView {

    void showMonthTitle();

    DateTime getCurrentDate();

    void showEmptyView();

    void hideEmptyView();

    void showLoadingView();

    void hideLoadingView();

    void showConfirmDialog(String title, String content, DayLessonItem lessonItem);
}
