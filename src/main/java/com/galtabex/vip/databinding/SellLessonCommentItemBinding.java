/*
 * Base binding for comment rows. The constructor looks up the avatar, nickname, content and time
 * by the ids the row layouts share, and setComment fills all of them except the time. Subclasses
 * reuse these fields and add the time, so in this row timeText keeps whatever the layout gave it.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtabex.vip.R;
import com.galtabex.vip.lesson.lessondetail.model.bean.Comment;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.DetailCommentAdapter;

/**
 * Binding of frag_sell_lesson_comment_list_item_layout (the comment rows' views share their ids).
 */
public class SellLessonCommentItemBinding extends ViewDataBinding {

    public final SimpleDraweeView avatarImage;
    public final TextView nicknameText;
    public final TextView contentText;
    public final TextView timeText;

    public SellLessonCommentItemBinding(View root) {
        super(root);
        avatarImage = root.findViewById(R.id.comment_avatar);
        nicknameText = root.findViewById(R.id.comment_nickname);
        contentText = root.findViewById(R.id.comment_content);
        timeText = root.findViewById(R.id.comment_time);
    }

    public void setComment(Comment comment) {
        // Loading the avatar is handed to DetailCommentAdapter.setDraweeUri instead of being done
        // here.
        DetailCommentAdapter.setDraweeUri(avatarImage, comment.getAvatar());
        nicknameText.setText(comment.getNickname());
        contentText.setText(comment.getContent());
    }
}
