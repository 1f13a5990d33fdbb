/*
 * Exposes the comment screen's list container as a ViewGroup, looked up once by id.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.galtabex.vip.R;

/**
 * Binding of acty_comment_layout.
 */
public class CommentBinding extends ViewDataBinding {

    public final ViewGroup listContainer;

    public CommentBinding(View root) {
        super(root);
        listContainer = root.findViewById(R.id.list_container);
    }
}
