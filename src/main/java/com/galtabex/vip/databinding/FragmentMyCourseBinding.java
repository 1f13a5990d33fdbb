package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.galtabex.vip.R;

/**
 * Binding of frag_mycourse_layout: the place of the course list.
 */
public class FragmentMyCourseBinding extends ViewDataBinding {

    /**
     * Held as a plain ViewGroup, so list_view may be any ViewGroup in the layout.
     */
    public final ViewGroup listView;

    public FragmentMyCourseBinding(View root) {
        super(root);
        listView = root.findViewById(R.id.list_view);
    }
}
