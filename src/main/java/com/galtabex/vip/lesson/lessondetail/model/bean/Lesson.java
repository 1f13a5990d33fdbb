package com.galtabex.vip.lesson.lessondetail.model.bean;

/**
 * A lesson of a course: its times (ms), teacher and stream URL.
 */
public class Lesson {

    protected long begin;
    protected long finish;
    protected String courseId;
    protected String lessonId;
    protected String teacherName;
    protected String title;
    protected String lessonUrl;

    public long getBegin() {
        return begin;
    }

    public long getFinish() {
        return finish;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }
}
