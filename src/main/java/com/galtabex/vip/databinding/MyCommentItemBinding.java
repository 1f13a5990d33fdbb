/*
 * Reuses the lesson comment row's fields and setComment unchanged for another layout with the same
 * view ids.
 */
package com.galtabex.vip.databinding;

import android.view.View;

/**
 * Binding of layout_detail_lesson_mycomment_item.
 */
public class MyCommentItemBinding extends LessonCommentItemBinding {

    public MyCommentItemBinding(View root) {
        super(root);
    }
}
