package com.galtabex.vip.lesson.lessondetail.model.bean;

/**
 * One of the user's courses; a course is confirmed once the user accepts it. A VIP class has its
 * class id.
 */
public class Course {

    private String id;
    private String title;
    private String category;
    private String classId;
    /**
     * Stored as an int where 1 means confirmed and any other value reads as not confirmed.
     * setConfirmed writes only 1 or 0.
     */
    private int confirmed;
    private boolean newHomework;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getClassId() {
        return classId;
    }

    public boolean isConfirmed() {
        return confirmed == 1;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed ? 1 : 0;
    }

    public boolean hasNewHomework() {
        return newHomework;
    }
}
