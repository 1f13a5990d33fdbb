/*
 * Builds a tab screen through the base activity's delegate. Once the content binding exists,
 * finishCreateDataBinding sets the header title, runs initData and then onTabDataLoaded.
 * onTabDataLoaded runs onFirstPageShown before it calls getFragments, so anything set up in
 * initData or onFirstPageShown is ready when the pages are built. The pager gets the titles and
 * pages and this activity as its page listener, the tab layout is tied to the pager, and the
 * default tab is selected last.
 */
package com.galtabex.vip.common.list.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtabex.library.common.AbsTabViewPagerAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.ActyTabListLayoutBinding;
import com.galtabex.vip.databinding.TabData;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabs under its title bar, one page (usually a list) per tab. The tab titles are made
 * first, then onFirstPageShown runs, then the pages are made.
 */
public abstract class AbsTabListActivity<P> extends BaseDatabindingActivity<P> implements ViewPager.OnPageChangeListener {

    /**
     * Handed to the base class through the delegate's createPresenter.
     */
    protected abstract P createPresenter();

    public abstract String getTargetTitle();

    public abstract String[] getTabTitles();

    public abstract List<Fragment> getFragments();

    /** Before the tabs are made. */
    public void initData() {
    }

    /** Once, as the tab page first shows, before its pages are made. */
    public void onFirstPageShown() {
    }

    /**
     * The tab selected once the pager, listener and tabs are wired.
     */
    public int getDefaultTabIndex() {
        return 0;
    }

    @Override
    protected ActivityDelegate<P> createActivityDelegate() {
        return new ActivityDelegate<P>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_tab_list_layout;
            }

            @Override
            public P createPresenter() {
                return AbsTabListActivity.this.createPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                setHeaderTitle(getTargetTitle());
                initData();
                onTabDataLoaded(new TabData(getTabTitles()));
            }
        };
    }

    protected void onTabDataLoaded(TabData data) {
        onFirstPageShown();
        ActyTabListLayoutBinding binding = getDataBinding();
        // The pages are copied into a new list, so the adapter keeps its own list and not the one
        // getFragments returned.
        binding.viewPager.setAdapter(new AbsTabViewPagerAdapter(getSupportFragmentManager(), data.titles, new ArrayList<>(getFragments())));
        // The listener is registered before the default tab is set, so a default other than 0 also
        // reaches onPageSelected.
        binding.viewPager.addOnPageChangeListener(this);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(getDefaultTabIndex());
    }

    /**
     * Only the tab strip goes away; the pages can still be swiped.
     */
    public void hideTabs() {
        getDataBinding().tabLayout.setVisibility(View.GONE);
    }

    public void showTitleLayout() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public ActyTabListLayoutBinding getDataBinding() {
        // The cast holds because getContentLayout always gives acty_tab_list_layout.
        return (ActyTabListLayoutBinding) super.getDataBinding();
    }

    /**
     * The three page callbacks do nothing here; a subclass overrides the ones it needs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
