/*
 * Pages through a course's sale comments. ListPresenter asks for each page's call and for the
 * adapter. After each loaded page, the view's total count is set from that page.
 */
package com.galtabex.vip.lesson.lessondetail.presenter;

import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.lesson.lessondetail.model.bean.Comment;
import com.galtabex.vip.lesson.lessondetail.model.bean.CommentEntity;
import com.galtabex.vip.lesson.lessondetail.ui.CommentActivity;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.CommentAdapter;

import retrofit2.Call;

/**
 * The comments on the course of the extra "course_id", page by page; each page tells the screen
 * how many there are in all.
 */
public class CommentPresenter extends ListPresenter<Comment, CommentEntity> {

    private final CommentActivity view;

    public CommentPresenter(CommentActivity view) {
        super(view);
        this.view = view;
    }

    @Override
    protected Call<BaseApi<CommentEntity>> createPageCall(int page) {
        // The course id is read from the intent on every page request, so every page asks for the
        // same course.
        return SuperRetrofit.getApiService().getSellComments(view.getIntent().getStringExtra("course_id"), page);
    }

    @Override
    protected DataBindingAdapter<Comment> createAdapter() {
        return new CommentAdapter(view);
    }

    @Override
    protected void onPageLoaded(int page, CommentEntity data) {
        // The base handling runs first; the total then comes from the newest page.
        super.onPageLoaded(page, data);
        view.updateTotalCount(data.getTotal());
    }
}
