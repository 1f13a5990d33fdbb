/*
 * Fills one course row with its title, its category and a confirmed or unconfirmed label.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.lessondetail.model.bean.Course;

/**
 * Binding of item_my_course: a course, its category and whether it is confirmed.
 */
public class ItemMyCourseBinding extends ViewDataBinding {

    public final TextView courseTitle;
    public final TextView courseCategory;
    public final TextView courseState;

    public ItemMyCourseBinding(View root) {
        super(root);
        courseTitle = root.findViewById(R.id.course_title);
        courseCategory = root.findViewById(R.id.course_category);
        courseState = root.findViewById(R.id.course_state);
    }

    public void setCourse(Course course) {
        courseTitle.setText(course.getTitle());
        courseCategory.setText(course.getCategory());
        // A string resource id is passed, so the label comes from frag_mycourse_confirmed or
        // frag_mycourse_unconfirmed in the current locale.
        courseState.setText(course.isConfirmed() ? R.string.frag_mycourse_confirmed : R.string.frag_mycourse_unconfirmed);
    }
}
