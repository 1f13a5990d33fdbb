package com.galtabex.vip.lesson.lessondetail.ui.fragment;

import android.view.View;

import com.galtabex.vip.lesson.lessondetail.ui.adapter.SellLessonAdapter;

/**
 * The course-on-sale page as its presenter sees it: what to load and which page state to show.
 */
public interface LessonDetailView {

    int getLessonType();

    String getCourseId();

    /**
     * Null or empty when there is no expiration line to show.
     */
    String getExpirationDate();

    /**
     * Null or empty when the page has no ids of its own; the presenter then uses the course's ids.
     */
    String getTeacherIds();

    void setupAdapter();

    /** Shows the parts (state 3). */
    void showContent();

    /** Shows the error page (state 2); its retry button runs the listener. */
    void setRetryListener(View.OnClickListener retryListener);

    /** Shows the empty page (state 1); a tap on it runs the listener. */
    void setItemListener(SellLessonAdapter.ItemListener itemListener);
}
