/*
 * Image view that starts spinning as soon as it is built, from either constructor, using the
 * rotating_imageview animator.
 */
package com.galtabex.vip.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.galtabex.vip.R;

public class RotateImage extends AppCompatImageView {
    public RotateImage(Context context) {
        super(context);
        init(context, this);
    }

    public  RotateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    private void init(Context context, ImageView target) {
        Animator set = AnimatorInflater.loadAnimator(context, R.animator.rotating_imageview);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        set.setInterpolator(new LinearInterpolator());
        set.setTarget(target);
        set.start();
    }
}
