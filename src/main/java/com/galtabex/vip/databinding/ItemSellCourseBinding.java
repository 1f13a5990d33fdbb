/*
 * Fills one sold-course row from a SellCourse. The constructor looks up the title, teacher and
 * price views once, and setCourse writes the course's values into them. It formats the teacher
 * line and picks either a free label or a formatted price.
 */
package com.galtabex.vip.databinding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourse;

/**
 * Binding of item_sell_course: a course on sale.
 */
public class ItemSellCourseBinding extends ViewDataBinding {

    public final TextView courseTitle;
    public final TextView courseTeacher;
    public final TextView coursePrice;

    public ItemSellCourseBinding(View root) {
        super(root);
        courseTitle = root.findViewById(R.id.course_title);
        courseTeacher = root.findViewById(R.id.course_teacher);
        coursePrice = root.findViewById(R.id.course_price);
    }

    public void setCourse(SellCourse course) {
        Context context = getRoot().getContext();
        courseTitle.setText(course.getTitle());
        courseTeacher.setText(context.getString(R.string.sell_course_teacher, course.getTeacherName(), course.getLessonCount()));
        // A null or 0 price shows the free string; any other value, such as 99, goes into the
        // price format string.
        coursePrice.setText(course.getPrice() == null || course.getPrice() == 0
                ? context.getString(R.string.sell_course_free) : context.getString(R.string.sell_course_price, course.getPrice()));
    }
}
