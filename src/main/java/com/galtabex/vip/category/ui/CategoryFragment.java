/*
 * A course list tab whose query parameters come only from its argument Bundle: a ws type string
 * and a type string. Both are exposed through the CategoryParams getters to the
 * CategoryListPresenter it creates.
 */
package com.galtabex.vip.category.ui;

import android.view.View;

import com.galtabex.vip.category.presenter.CategoryListPresenter;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.list.ui.AbsTabListFragment;

public class CategoryFragment extends AbsTabListFragment implements CategoryParams {
    public static final String TYPE_DEMOS = "3";
    public static final String KEY_WS_TYPE = "ws_type";
    public static final String KEY_TYPE = "type";
    public static final String TYPE_SYSTEM = "1";
    public static final String TYPE_PUBLIC = "2";
    /**
     * Null, so a key stored with it reads back as null, and isInvalid treats that the same as an
     * absent key.
     */
    public static final String TYPE_ALL = null;

    @Override
    protected ListPresenter createListPresenter() {
        return newPresenter();
    }

    protected CategoryListPresenter newPresenter() {
        return new CategoryListPresenter(this);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    public String getWsType() {
        // Relies on setArguments having been called, which every creator in these activities does.
        return getArguments().getString(KEY_WS_TYPE);
    }

    @Override
    public String getType() {
        return getArguments().getString(KEY_TYPE);
    }


    @Override
    public boolean isInvalid() {
        // True when either key is absent or null. Demos sets no ws type, and the "All" tabs store
        // TYPE_ALL in one key, so all of those report true.
        return getType() == null || getWsType() == null;
    }
}
