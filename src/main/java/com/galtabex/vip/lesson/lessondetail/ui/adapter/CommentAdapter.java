/*
 * Shows each sell-lesson comment in a data-binding list row. The library adapter asks
 * createViewHolder for a holder, inflates the layout that holder names, and calls onSetView for
 * each row with that row's item and binding.
 */
package com.galtabex.vip.lesson.lessondetail.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.common.util.DateUtil;
import com.galtabex.common.util.Logger;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.SellLessonCommentItemBinding;
import com.galtabex.vip.lesson.lessondetail.model.bean.Comment;

public class CommentAdapter extends DataBindingAdapter<Comment> {

    private static final String TAG = "CommentAdapter";

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder<Comment, ViewDataBinding> createViewHolder(int viewType) {
        return new IViewHolder<Comment, ViewDataBinding>() {
            @Override
            public void onSetView(Comment item, ViewDataBinding databinding, int position) {
                // Logs each item as it is bound, so the debug log gets one line per visible row.
                Logger.debug(TAG, "item = " + item);
                // This cast only holds while getItemLayout returns the sell comment item layout.
                // Changing that layout means changing the binding type here too.
                SellLessonCommentItemBinding binding = (SellLessonCommentItemBinding) databinding;
                // The time text is formatted here and not in the layout, with month.day and a
                // 24-hour clock, for example "03.07 14:05".
                binding.timeText.setText(DateUtil.format(item.getCtime(), "MM.dd HH:mm"));
                binding.setComment(item);
            }

            @Override
            public void reset(ViewDataBinding viewDataBinding) {

            }

            @Override
            public int getItemLayout() {
                // The layout named here decides the binding type that onSetView casts to.
                return R.layout.frag_sell_lesson_comment_list_item_layout;
            }
        };
    }
}
