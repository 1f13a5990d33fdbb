package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtabex.vip.R;

/**
 * Binding of frag_home_layout: the picture at the top of the home page and the place of its list.
 */
public class HomeFragmentBinding extends ViewDataBinding {

    /**
     * A Fresco view, so Fresco must be initialized before this layout is inflated.
     */
    public final SimpleDraweeView headerImage;
    public final FrameLayout listContainer;

    public HomeFragmentBinding(View root) {
        super(root);
        headerImage = root.findViewById(R.id.header_image);
        listContainer = root.findViewById(R.id.list_container);
    }
}
