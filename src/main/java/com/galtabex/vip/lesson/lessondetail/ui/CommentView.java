package com.galtabex.vip.lesson.lessondetail.ui;

/**
 * The comment list screen: the count of all comments goes in its title.
 */
public interface CommentView {

    /**
     * count is the total of all comments, not of the pages loaded.
     */
    void updateTotalCount(int count);
}
