/*
 * Lists the signed-in user's courses page by page, filtered by a category string sent with every
 * page request. Each loaded page brings the category names that selectCategory maps a tab position
 * onto before reloading. Confirming is split in two: confirmCourse sends the request, and
 * updateCourse marks the loaded item after success.
 */
package com.galtabex.vip.lesson.course.presenter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.constant.CourseCategoryType;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.databinding.ItemMyCourseBinding;
import com.galtabex.vip.lesson.course.model.bean.MyCourseList;
import com.galtabex.vip.lesson.course.ui.MyCourseView;
import com.galtabex.vip.lesson.lessondetail.model.bean.Course;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The signed-in user's courses of the chosen category ("" for all), page by page.
 */
public class MyCoursePresenter extends ListPresenter<Course, MyCourseList> {

    private final MyCourseView view;
    /**
     * Empty until the first page arrives, so a position above 0 in selectCategory needs a loaded
     * page.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * Sent as the filter of each page request; the empty string asks for every category.
     */
    private String category = "";

    public MyCoursePresenter(MyCourseView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected Call<BaseApi<MyCourseList>> createPageCall(int page) {
        return SuperRetrofit.getApiService().getMyCourses(category, page);
    }

    @Override
    protected void onPageLoaded(int page, MyCourseList data) {
        // Taken from each page, so a later page's list replaces an earlier one.
        categories = data.getCategories();
        super.onPageLoaded(page, data);
    }

    @Override
    protected DataBindingAdapter<Course> createAdapter() {
        return new DataBindingAdapter<Course>(getContext()) {
            @Override
            protected IViewHolder<Course, ViewDataBinding> createViewHolder(int viewType) {
                return new IViewHolder<Course, ViewDataBinding>() {
                    @Override
                    public int getItemLayout() {
                        return R.layout.item_my_course;
                    }

                    @Override
                    public void reset(ViewDataBinding binding) {
                    }

                    @Override
                    public void onSetView(Course item, ViewDataBinding binding, int position) {
                        ((ItemMyCourseBinding) binding).setCourse(item);
                    }
                };
            }
        };
    }

    @Override
    public void onItemClick(View itemView, Course item, int position) {
        view.onCourseItemClick(itemView, item, position);
    }

    public List<String> getCategories() {
        return categories;
    }

    /** Shows the courses of the category at the position of {@link #getCategories()} (0: all). */
    public void selectCategory(CourseCategoryType.CategoryType type, int position) {
        // Position 0 maps to the empty filter; any other picks the name at that index, e.g. names
        // [all, "A", "B"] and position 2 give "B". Set before reload, since createPageCall reads
        // it.
        category = position == 0 ? "" : categories.get(position);
        view.onCategoryChanged(type);
        reload();
    }

    public void confirmCourse(Course course, SuperRetrofit.Callback<Message> callback) {
        // Only sends the request; the loaded item stays unconfirmed until updateCourse is called.
        SuperRetrofit.request(SuperRetrofit.getApiService().confirmCourse(course.getId()), this, callback);
    }

    /** The course at the position was confirmed. */
    public void updateCourse(int position) {
        // Changes the loaded item in place without a server call, then redraws the list.
        getAdapter().getItem(position).setConfirmed(true);
        getAdapter().notifyDataSetChanged();
    }

    public boolean hasNewHomework() {
        // Looks only at the courses loaded so far and stops at the first with new homework; an
        // empty list gives false.
        for (Course course : getAdapter().getDatas()) {
            if (course.hasNewHomework()) {
                return true;
            }
        }
        return false;
    }
}
