/*
 * A row of the lesson table as a plain object that also serves as a download entry; LessonDbDao
 * copies it field by field to and from the columns.
 */
package com.galtabex.vip.lesson.db;

import java.io.Serializable;

/**
 * A lesson stored for download by one local user (localuid), with its file and download state.
 */
public class LessonDb implements IDownloadLesson, Serializable {

    /**
     * The row's _id: null until LessonDbDao.insert sets it, and the key its update and delete
     * match.
     */
    private Long id;
    /**
     * The server's lesson id, which getLessonId returns for download code; distinct from the row
     * id.
     */
    private String lessonId;
    /**
     * The user the row belongs to, which queries filter on through
     * LessonDbDao.Properties.Localuid.
     */
    private String localuid;
    private String courseId;
    private String courseTitle;
    private String title;
    private String lessonUrl;
    private String filePath;
    private long androidSize;
    /**
     * Starts at 0, unlike DataPartDb, which starts at -1.
     */
    private int downloadStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLocaluid() {
        return localuid;
    }

    public void setLocaluid(String localuid) {
        this.localuid = localuid;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(long androidSize) {
        this.androidSize = androidSize;
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
