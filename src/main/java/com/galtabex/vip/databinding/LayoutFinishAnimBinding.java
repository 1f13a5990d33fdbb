/*
 * Keeps the header's image and status text, found once by id in the constructor, as public final
 * fields for the code that animates the header.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of layout_finish_anim: the pull-to-refresh header's picture and text.
 */
public class LayoutFinishAnimBinding extends ViewDataBinding {

    public final ImageView animImage;
    public final TextView statusText;

    public LayoutFinishAnimBinding(View root) {
        super(root);
        animImage = root.findViewById(R.id.anim_image);
        statusText = root.findViewById(R.id.status_text);
    }
}
