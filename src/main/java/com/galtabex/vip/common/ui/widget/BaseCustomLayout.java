/*
 * Because the inflation runs inside the constructor, getLayoutId and onFinishAddView run before
 * the subclass's own constructor body and field initializers, so they must not depend on the
 * subclass's fields.
 */
package com.galtabex.vip.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view made of its own layout: inflates getLayoutId() into itself, then onFinishAddView().
 */
public abstract class BaseCustomLayout extends FrameLayout {

    public BaseCustomLayout(Context context) {
        this(context, null);
    }

    public BaseCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        onFinishAddView();
    }

    protected abstract int getLayoutId();

    protected void onFinishAddView() {
    }
}
