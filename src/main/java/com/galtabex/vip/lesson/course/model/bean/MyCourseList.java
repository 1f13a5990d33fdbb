package com.galtabex.vip.lesson.course.model.bean;

import com.galtabex.vip.common.model.bean.BaseListEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.Course;

import java.util.List;

/**
 * A page of the user's courses, with the categories of all the user's courses ("全部" first).
 */
public class MyCourseList extends BaseListEntity<Course> {

    /**
     * Replaced with every page MyCoursePresenter loads. Position 0 stands for all courses, not a
     * category to send.
     */
    private List<String> categories;

    public List<String> getCategories() {
        return categories;
    }
}
