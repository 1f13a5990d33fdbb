package com.galtabex.vip.lesson;

/**
 * A lesson shown under the title of its course.
 */
public interface ILesson {

    /**
     * Title of the course this lesson belongs to.
     */
    String getCourseTitle();

    void setCourseTitle(String courseTitle);
}
