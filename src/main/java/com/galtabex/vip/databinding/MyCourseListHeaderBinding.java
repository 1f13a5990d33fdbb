/*
 * Finds the included category layout once and wraps it in a nested holder, so callers reach its
 * container through categoryLayout. CategoryLayout is a plain holder, not a ViewDataBinding, and
 * searches only inside the include's root.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of layout_my_course_list_header, with its included category layout.
 */
public class MyCourseListHeaderBinding extends ViewDataBinding {

    public final CategoryLayout categoryLayout;

    public MyCourseListHeaderBinding(View root) {
        super(root);
        categoryLayout = new CategoryLayout(root.findViewById(R.id.category_layout));
    }

    public static class CategoryLayout {
        public final View categoryContainer;

        CategoryLayout(View root) {
            categoryContainer = root.findViewById(R.id.category_container);
        }
    }
}
