/*
 * Fills one day-lesson row from a DayLessonItem: the begin time, the course and lesson titles
 * together, the teacher, and the live state text in the state's own color.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.daylesson.model.bean.DayLessonItem;

/**
 * Binding of item_day_lesson: a lesson's time, titles, teacher and live state.
 */
public class ItemDayLessonBinding extends ViewDataBinding {

    public final TextView lessonTime, lessonTitle, lessonTeacher, lessonState;

    public ItemDayLessonBinding(View root) {
        super(root);
        lessonTime = root.findViewById(R.id.lesson_time);
        lessonTitle = root.findViewById(R.id.lesson_title);
        lessonTeacher = root.findViewById(R.id.lesson_teacher);
        lessonState = root.findViewById(R.id.lesson_state);
    }

    public void setLesson(DayLessonItem lesson) {
        // The pattern gives two-digit month and day and 24-hour hours and minutes, with no year.
        lessonTime.setText(DateFormat.format("MM-dd HH:mm", lesson.getBegin()));
        // The course title, one space, then the lesson title.
        lessonTitle.setText(lesson.getCourseTitle() + " " + lesson.getTitle());
        lessonTeacher.setText(lesson.getTeacherName());
        lessonState.setText(lesson.getCurrStateStr());
        // getCurrStateTextColor must return a color resource id, which is resolved here against
        // the root's resources.
        lessonState.setTextColor(getRoot().getResources().getColor(lesson.getCurrStateTextColor()));
    }
}
