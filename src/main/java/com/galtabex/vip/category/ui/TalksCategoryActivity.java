/*
 * Category screen for the "talks" target that builds its tabs from the ws type list returned by
 * CategoryPresenter.getWsTypes. getTabTitles has a second job: besides returning the titles, it
 * fills the fragments list that getFragments later returns, so it must run first. Each title lines
 * up with the fragment at the same index. Every fragment requests public courses; the first has no
 * ws type and each later one has a single number. Tab changes are tracked by turning the shown
 * fragment's ws type back into an analytics label.
 */
package com.galtabex.vip.category.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtabex.vip.category.presenter.CategoryPresenter;
import com.galtabex.vip.common.model.bean.Config;

import java.util.ArrayList;
import java.util.List;

public class TalksCategoryActivity extends AbsCategoryActivity<CategoryPresenter> {
    /**
     * Refreshed from the presenter in getTabTitles and read only there.
     */
    private List<Config.WsTypesBean> wsTypes;
    /**
     * Appended to by getTabTitles and read by getFragments and onPageSelected; the entry at each
     * index backs the title at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public String getTargetTitle() {
        return getPresenter().getCategoryTitle(TALKS);
    }

    @Override
    public String[] getTabTitles() {
        List<String> titles = new ArrayList<>();
        wsTypes = getPresenter().getWsTypes();
        titles.add("全部");
        // Inserting at index 0 keeps the "All" page first, matching the "全部" title added just
        // above.
        fragments.add(0, createAllFragment());
        // Values outside 1 to 6 add neither a title nor a fragment. The list then drops out of
        // step with wsTypes, so onPageSelected reads the fragment's own ws type.
        for (Config.WsTypesBean wsType : wsTypes) {
            // Each case adds a fragment and its title together. For example, ws types 1, 7 and 3
            // give three tabs: "全部", then the names of the 1 and 3 entries, with fragment ws types
            // null, "1" and "3".
            switch (wsType.wsType) {
                case 1:
                    fragments.add(createTypeOneFragment(wsType.wsType));
                    titles.add(wsType.name);
                    break;
                case 2:
                    fragments.add(createTypeTwoFragment(wsType.wsType));
                    titles.add(wsType.name);
                    break;
                case 3:
                    fragments.add(createTypeThreeFragment(wsType.wsType));
                    titles.add(wsType.name);
                    break;
                case 4:
                    fragments.add(createTypeFourFragment(wsType.wsType));
                    titles.add(wsType.name);
                    break;
                case 5:
                    fragments.add(createTypeFiveFragment(wsType.wsType));
                    titles.add(wsType.name);
                    break;
                case 6:
                    fragments.add(createTypeSixFragment(wsType.wsType));
                    titles.add(wsType.name);
                    break;

                default:
                    break;
            }
        }
        return titles.toArray(new String[titles.size()]);
    }

    @Override
    public void onFirstPageShown() {
        // Logs "All" because getDefaultTabIndex opens page 0.
        trackTabEvent(0);
    }

    @Override
    public int getDefaultTabIndex() {
        return 0;
    }

    @Override
    public List<Fragment> getFragments() {
        return fragments;
    }

    private CategoryFragment createAllFragment() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        // Stores null as the ws type, and Integer.parseInt(null) would throw
        // NumberFormatException, so onPageSelected never parses this page's value.
        bundle.putString(CategoryFragment.KEY_WS_TYPE, CategoryFragment.TYPE_ALL);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The six creators differ only in the number passed in; each builds a public-type fragment
     * whose ws type is that number as a string.
     */
    private CategoryFragment createTypeTwoFragment(int wsType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(wsType));
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createTypeOneFragment(int wsType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(wsType));
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createTypeThreeFragment(int wsType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(wsType));
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createTypeFourFragment(int wsType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(wsType));
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createTypeFiveFragment(int wsType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(wsType));
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createTypeSixFragment(int wsType) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(wsType));
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // page 0 is the "All" tab, which has no entry in wsTypes
        trackTabEvent(position == 0 ? 0 : Integer.parseInt(((CategoryFragment) fragments.get(position)).getWsType()));
    }

    /**
     * Maps a ws type number to a label under "Home_CourseListPublic", for example 4 logs "Toefl";
     * numbers outside 0 to 6 log nothing.
     */
    public void trackTabEvent(int type) {
        switch (type) {
            case 0:
                onEvent("Home_CourseListPublic", "All");
                break;
            case 1:
                onEvent("Home_CourseListPublic", "Kaoyan");
                break;
            case 2:
                onEvent("Home_CourseListPublic", "Cet");
                break;
            case 3:
                onEvent("Home_CourseListPublic", "Ielts");
                break;
            case 4:
                onEvent("Home_CourseListPublic", "Toefl");
                break;
            case 5:
                onEvent("Home_CourseListPublic", "Z48");
                break;
            case 6:
                onEvent("Home_CourseListPublic", "Practical");
                break;

            default:
                break;
        }
    }
}
