/*
 * Holds the splash screen's ad area, its image, the skip button and the countdown text, each found
 * once by id. With no setters here, the splash code drives these views directly.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtabex.vip.R;

/**
 * Binding of acty_splash.
 */
public class SplashBinding extends ViewDataBinding {

    public final View adLayout;
    public final SimpleDraweeView adImage;
    public final View skipButton;
    public final TextView countdownText;

    public SplashBinding(View root) {
        super(root);
        adLayout = root.findViewById(R.id.ad_layout);
        adImage = root.findViewById(R.id.ad_image);
        skipButton = root.findViewById(R.id.skip_button);
        countdownText = root.findViewById(R.id.countdown_text);
    }
}
