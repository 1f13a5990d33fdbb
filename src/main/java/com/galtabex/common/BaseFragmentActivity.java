/*
 * Runs a one-fragment screen whose content layout is acty_fragment_layout. Once the binding
 * exists, finishCreateDataBinding adds the subclass's fragment to fragment_container and then
 * calls initTitle; no presenter is created.
 */
package com.galtabex.common;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.ActyFragmentLayoutBinding;

/**
 * A screen of one fragment, made by createFragment, under its title bar, which initTitle sets up.
 */
public abstract class BaseFragmentActivity extends BaseDatabindingActivity<Object> {

    private Fragment fragment;

    public abstract Fragment createFragment();

    public abstract void initTitle();

    /**
     * Null until finishCreateDataBinding has run.
     */
    public Fragment getCurrentFragment() {
        return fragment;
    }

    @Override
    protected ActivityDelegate<Object> createActivityDelegate() {
        return new ActivityDelegate<Object>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_fragment_layout;
            }

            @Override
            public Object createPresenter() {
                return null;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                fragment = createFragment();
                // commit() only schedules the add, so initTitle runs before the fragment's views
                // exist. The fragment is stored in the field first, so getCurrentFragment returns
                // it from this point on.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                initTitle();
            }
        };
    }

    @Override
    public ActyFragmentLayoutBinding getDataBinding() {
        // DataBinderMapper binds acty_fragment_layout as ActyFragmentLayoutBinding, so this cast
        // holds.
        return (ActyFragmentLayoutBinding) super.getDataBinding();
    }

    public void showTitleLayout() {
        titleBar.setVisibility(View.VISIBLE);
    }
}
