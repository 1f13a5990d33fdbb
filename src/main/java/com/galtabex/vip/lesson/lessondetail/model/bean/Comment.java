package com.galtabex.vip.lesson.lessondetail.model.bean;

/**
 * A user's comment on a course: who wrote it, the text and when (millis).
 */
public class Comment {

    private String nickname;
    private String avatar;
    private String content;
    /**
     * Creation time in millis. None of these fields has a setter, so this class only reads them.
     */
    private long ctime;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }
}
