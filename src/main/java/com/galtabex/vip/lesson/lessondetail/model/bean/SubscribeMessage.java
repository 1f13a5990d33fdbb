package com.galtabex.vip.lesson.lessondetail.model.bean;

/**
 * The server's answer to a free subscription: the course and the phone it was made for.
 */
public class SubscribeMessage {

    /**
     * Public fields with no accessors, filled from the server's answer.
     */
    public String courseId;
    public String phone;
}
