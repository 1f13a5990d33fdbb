/*
 * Fills a category tab with courses on sale. ListPresenter asks for each page, and this class
 * supplies the server call and the adapter, both built from the fragment it was given.
 */
package com.galtabex.vip.category.presenter;

import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.category.ui.CategoryFragment;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.home.ui.adapter.SellCourseAdapter;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourse;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourseEntity;

import retrofit2.Call;

/**
 * A category tab's courses on sale, narrowed by the tab's kind and exam type.
 */
public class CategoryListPresenter extends ListPresenter<SellCourse, SellCourseEntity> {

    private final CategoryFragment view;

    public CategoryListPresenter(CategoryFragment view) {
        super(view);
        this.view = view;
    }

    @Override
    protected Call<BaseApi<SellCourseEntity>> createPageCall(int page) {
        // Kind and exam type are read from the fragment for every page, so a change made between
        // pages applies from the next request on.
        return SuperRetrofit.getApiService().getCategoryCourses(view.getType(), view.getWsType(), page);
    }

    @Override
    protected DataBindingAdapter<SellCourse> createAdapter() {
        // Called once, through the caching in ListPresenter.getAdapter, with the fragment's
        // activity.
        return new SellCourseAdapter(view.getActivity());
    }
}
