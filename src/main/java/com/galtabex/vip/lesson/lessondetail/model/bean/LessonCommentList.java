/*
 * A list entity of LessonComment items that also holds one more LessonComment apart from the list.
 * toString prints that extra comment before the inherited list's own text.
 */
package com.galtabex.vip.lesson.lessondetail.model.bean;

import com.galtabex.vip.common.model.bean.BaseListEntity;

public class LessonCommentList extends BaseListEntity<LessonComment> {

    private LessonComment myComment;

    public LessonComment getMyComment() {
        return myComment;
    }

    public void setMyComment(LessonComment myComment) {
        this.myComment = myComment;
    }

    @Override
    public String toString() {
        return "LessonCommentList{" +
                "myComment=" + myComment +
                super.toString()+
                '}';
    }
}
