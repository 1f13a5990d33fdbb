/*
 * Shows teacher profiles in a data-binding RecyclerView adapter. createViewHolder returns one
 * holder for every view type, and that holder copies the name, short intro, intro and logo of each
 * Teacher straight into the views of the teacher-info layout.
 */
package com.galtabex.vip.lesson.lessondetail.ui.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingRecyclerAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.TeacherInfoBinding;
import com.galtabex.vip.lesson.lessondetail.model.bean.Teacher;

public class SellLessonTeacherAdapter extends DataBindingRecyclerAdapter<Teacher> {

    public SellLessonTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    protected IViewHolder<Teacher, ViewDataBinding> createViewHolder(int viewType) {
        return new IViewHolder<Teacher, ViewDataBinding>() {
            @Override
            public void onSetView(Teacher item, ViewDataBinding databinding, int position) {
                // This cast is tied to layout_teacher_info, which getItemLayout returns.
                TeacherInfoBinding binding = (TeacherInfoBinding) databinding;
                // The text fields are set directly on the views rather than through a binding
                // variable, so the layout needs no Teacher variable.
                binding.nameText.setText(item.getName());
                binding.shortIntroText.setText(item.getShortIntro());
                binding.introText.setText(item.getIntro());
                // A null or empty logo leaves logoImage unchanged, so setImageURI is only called
                // with a real uri.
                if (!TextUtils.isEmpty(item.getLogo())) {
                    binding.logoImage.setImageURI(item.getLogo());
                }
            }

            @Override
            public void reset(ViewDataBinding viewDataBinding) {

            }

            @Override
            public int getItemLayout() {
                return R.layout.layout_teacher_info;
            }
        };
    }
}
