/*
 * Adapter for the home list rows. Each row inflates item_sell_course and hands its SellCourse to
 * the data binding, and the layout decides what is shown. The same holder kind is used whatever
 * the viewType.
 */
package com.galtabex.vip.home.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ItemSellCourseBinding;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourse;

/**
 * Rows of courses on sale: title, teacher, lessons and price.
 */
public class SellCourseAdapter extends DataBindingAdapter<SellCourse> {

    public SellCourseAdapter(Context context) {
        super(context);
    }

    @Override
    protected IViewHolder<SellCourse, ViewDataBinding> createViewHolder(int viewType) {
        // A new anonymous holder is made for each viewType, but all of them are identical.
        return new IViewHolder<SellCourse, ViewDataBinding>() {
            @Override
            public int getItemLayout() {
                return R.layout.item_sell_course;
            }

            // There is nothing to clear, because onSetView sets the whole course each time a row
            // is reused.
            @Override
            public void reset(ViewDataBinding binding) {
            }

            // The cast holds because item_sell_course generates ItemSellCourseBinding.
            @Override
            public void onSetView(SellCourse item, ViewDataBinding binding, int position) {
                ((ItemSellCourseBinding) binding).setCourse(item);
            }
        };
    }
}
