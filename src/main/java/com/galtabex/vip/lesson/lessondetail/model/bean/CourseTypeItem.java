package com.galtabex.vip.lesson.lessondetail.model.bean;

import java.io.Serializable;

/**
 * A course of the same course group.
 */
public class CourseTypeItem implements Serializable {

    /**
     * An int here, while the other beans carry course ids as strings.
     */
    private int courseId;

    public int getCourseId() {
        return courseId;
    }
}
