/*
 * Shows the lesson-detail comment list, and can pin the user's own comment at the top with its own
 * layout. setMyComment stores that comment and flags it with setMycomment(true). setDatas and
 * addDatas put it at the front of the list. getItemViewType reads the flag to choose between two
 * row types, and createViewHolder gives each type its own layout and binding class. The two static
 * binding adapters handle the commentTime and draweeUri layout attributes.
 */
package com.galtabex.vip.lesson.lessondetail.ui.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.widget.TextView;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galtabex.common.util.DateUtil;
import com.galtabex.common.util.Logger;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.LessonCommentItemBinding;
import com.galtabex.vip.databinding.MyCommentItemBinding;
import com.galtabex.vip.lesson.lessondetail.model.bean.LessonComment;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentAdapter extends DataBindingAdapter<LessonComment> {

    private static final String TAG = "DetailCommentAdapter";

    /**
     * These two view types are the only values getItemViewType returns, and each has its own case
     * in createViewHolder.
     */
    public static final int TYPE_MY_COMMENT = 0;
    public static final int TYPE_COMMENT = 1;

    /**
     * Holds the pinned comment. It is null until setMyComment is called.
     */
    private LessonComment myComment;

    public DetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void setDatas(List<? extends LessonComment> data) {
        // setMyComment must be called before setDatas for the comment to be pinned here. For
        // example, with myComment M and data [A, B], the list becomes [M, A, B].
        if (myComment != null) {
            List<LessonComment> newData = new ArrayList<>();
            newData.add(myComment);
            newData.addAll(data);
            super.setDatas(newData);
        } else {
            super.setDatas(data);
        }
    }

    /**
     * Checks whether the pinned comment is already in the list by its flag, not by identity. A
     * linear scan is enough because the flag is only set through setMyComment.
     */
    private boolean hasMyComment() {
        for (LessonComment comment : getDatas()) {
            if (comment.isMycomment()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addDatas(List<? extends LessonComment> addDatas) {
        // Handles a pinned comment set after the first page loaded. With current data [A, B],
        // myComment M not yet present and a new page [C], the list is rebuilt as [M, A, B, C]
        // through setDatas. Once M is present, later pages are simply appended.
        if (myComment != null && !hasMyComment()) {
            List<LessonComment> newData = new ArrayList<>();
            newData.add(myComment);
            newData.addAll(getDatas());
            newData.addAll(addDatas);
            super.setDatas(newData);
        } else {
            super.addDatas(addDatas);
        }
    }

    @Override
    public IViewHolder<LessonComment, ViewDataBinding> createViewHolder(int viewType) {
        IViewHolder<LessonComment, ViewDataBinding> adapterHelper = null;
        // Each holder casts to the binding class that matches its own layout, so a type and its
        // layout must change together.
        switch (viewType) {
            case TYPE_MY_COMMENT:
                adapterHelper = new IViewHolder<LessonComment, ViewDataBinding>() {
                    @Override
                    public void onSetView(LessonComment item, ViewDataBinding databinding, int position) {
                        MyCommentItemBinding binding = (MyCommentItemBinding) databinding;
                        binding.setComment(item);
                    }

                    @Override
                    public void reset(ViewDataBinding viewDataBinding) {

                    }

                    @Override
                    public int getItemLayout() {
                        return R.layout.layout_detail_lesson_mycomment_item;
                    }
                };
                break;
            case TYPE_COMMENT:
                adapterHelper = new IViewHolder<LessonComment, ViewDataBinding>() {
                    @Override
                    public void onSetView(LessonComment item, ViewDataBinding databinding, int position) {
                        LessonCommentItemBinding binding = (LessonCommentItemBinding) databinding;
                        binding.setComment(item);

                    }

                    @Override
                    public void reset(ViewDataBinding viewDataBinding) {

                    }

                    @Override
                    public int getItemLayout() {
                        return R.layout.layout_detail_lesson_comment_item;
                    }
                };
                break;
        }
        return adapterHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose comment has the flag set use the pinned-comment layout, and all other rows
        // use the normal layout.
        LessonComment item = getItem(position);
        return item.isMycomment() ? TYPE_MY_COMMENT : TYPE_COMMENT;
    }

    @BindingAdapter(value = {"commentTime"})
    public static void setCommentTime(TextView tv, long time) {
        Logger.debug(TAG, "time = " + time);
        tv.setText(DateUtil.format(time, "MM.dd HH:mm"));
    }

    @BindingAdapter(value = {"draweeUri"})
    public static void setDraweeUri(SimpleDraweeView view, String uri) {
        // A null or empty uri leaves the view as it is and does not call setImageURI.
        if (!TextUtils.isEmpty(uri)) {
            view.setImageURI(uri);
        }
    }

    public void setMyComment(LessonComment myComment) {
        this.myComment = myComment;
        // Sets the flag on the object passed in, so the caller's instance is also marked as the
        // user's own comment.
        this.myComment.setMycomment(true);
    }
}
