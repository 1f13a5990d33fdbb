/*
 * Holds a teacher's id, name, short and long intro, and logo with getters only; the class has no
 * setter or constructor that fills them.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

/**
 * A teacher of a course on sale.
 */
public class Teacher {

    private String id;
    private String name;
    private String shortIntro;
    private String intro;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }
}
