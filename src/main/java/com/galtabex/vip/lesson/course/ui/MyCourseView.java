/*
 * The screen behind the course list: besides the list behaviour it inherits, it sets its title and
 * empty message, opens a clicked course and reacts to category and filter changes.
 */
package com.galtabex.vip.lesson.course.ui;

import android.view.View;

import com.galtabex.vip.common.constant.CourseCategoryType;
import com.galtabex.vip.common.list.ui.ListMvpView;
import com.galtabex.vip.lesson.lessondetail.model.bean.Course;

public interface MyCourseView extends ListMvpView {

    void setTitleAndEmptyMessage(int drawable, int up, int down);

    void onCourseItemClick(View view, Course course, int position);

    void onCategoryChanged(CourseCategoryType.CategoryType tab);

    void onFilterChanged(String sort, String screen, String page);
}
