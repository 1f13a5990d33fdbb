/*
 * Extends the plain comment row so a lesson comment also shows its time. setComment fills the
 * avatar, nickname and content through the parent, then formats the comment's ctime into the
 * inherited time view.
 */
package com.galtabex.vip.databinding;

import android.view.View;

import com.galtabex.vip.lesson.lessondetail.model.bean.LessonComment;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.DetailCommentAdapter;

/**
 * Binding of layout_detail_lesson_comment_item: a comment row that shows its own time.
 */
public class LessonCommentItemBinding extends SellLessonCommentItemBinding {

    public LessonCommentItemBinding(View root) {
        super(root);
    }

    public void setComment(LessonComment comment) {
        super.setComment(comment);
        DetailCommentAdapter.setCommentTime(timeText, comment.getCtime());
    }
}
