package com.galtabex.vip.lesson.lessondetail.model.bean;

/**
 * A comment on a lesson; mycomment marks the signed-in user's own.
 */
public class LessonComment extends Comment {

    /**
     * Settable, unlike the fields inherited from Comment.
     */
    private boolean mycomment;

    public boolean isMycomment() {
        return mycomment;
    }

    public void setMycomment(boolean mycomment) {
        this.mycomment = mycomment;
    }
}
