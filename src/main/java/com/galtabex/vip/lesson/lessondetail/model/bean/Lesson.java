/*
 * Carries one lesson and can be serialized whole. Every field is a boxed type, so any may be null,
 * and unboxing an unset one throws a NullPointerException.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

import java.io.Serializable;

/**
 * One lesson of a course: its times (millis), teacher, video and the user's state of it.
 */
public class Lesson implements Serializable {

    /**
     * begin and finish are millis; the sale page formats begin as "MM-dd HH:mm" in its lesson
     * list.
     */
    protected Long begin;
    protected Long finish;
    protected Long androidSize;
    protected String classId;
    protected String courseId;
    /**
     * index is the number printed before the lesson's title in the sale page's lesson list.
     */
    protected Integer index;
    protected String lessonUrl;
    /**
     * lessonId is text here, while the record table stores lessons as int.
     */
    protected String lessonId;
    protected String teacherName;
    protected String title;
    protected Integer type;
    protected Integer learned;
    /**
     * downloadStatus holds one of the DownloadConstants states, and is null until set.
     */
    protected Integer downloadStatus;
    /**
     * status has no setter; nothing in this class writes it.
     */
    protected Integer status;

    /**
     * Getters return the field as is, null included.
     */
    public Long getBegin() {
        return begin;
    }

    public void setBegin(Long begin) {
        this.begin = begin;
    }

    public Long getFinish() {
        return finish;
    }

    public void setFinish(Long finish) {
        this.finish = finish;
    }

    public Long getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(Long androidSize) {
        this.androidSize = androidSize;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getLearned() {
        return learned;
    }

    public void setLearned(Integer learned) {
        this.learned = learned;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public Integer getStatus() {
        return status;
    }
}
