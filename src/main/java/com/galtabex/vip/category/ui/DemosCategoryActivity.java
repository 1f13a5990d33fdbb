/*
 * Category screen for the "demos" target that shows a single list: one CategoryFragment of type
 * TYPE_DEMOS. The tab strip is hidden once tab data loads.
 */
package com.galtabex.vip.category.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtabex.vip.category.presenter.CategoryPresenter;
import com.galtabex.vip.databinding.TabData;

import java.util.ArrayList;
import java.util.List;

public class DemosCategoryActivity extends AbsCategoryActivity<CategoryPresenter> {

    @Override
    public String getTargetTitle() {
        return getPresenter().getCategoryTitle(DEMOS);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"全部", "系统课", "公开课"};
    }

    @Override
    protected void onTabDataLoaded(TabData data) {
        super.onTabDataLoaded(data);
        // Runs after the base handling, so the strip stays hidden over the single page.
        hideTabs();
    }


    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(createDemosFragment());
        return fragments;
    }

    private CategoryFragment createDemosFragment() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        // No ws type is stored, so this fragment's getWsType returns null.
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_DEMOS);
        fragment.setArguments(bundle);
        return fragment;
    }

}
