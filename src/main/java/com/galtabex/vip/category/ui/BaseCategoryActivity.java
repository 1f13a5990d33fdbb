/*
 * Category screen with three tabs: all, system and public courses. Their content depends on the
 * target string in the launching action's ActionCategoryExtra. The target picks the title through
 * the presenter, the selectedIndex value handed to each tab fragment as its ws type, and the
 * analytics event id used for tab views. Without an extra, the index and event fall back to the
 * kaoyan values, while the title is empty.
 */
package com.galtabex.vip.category.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtabex.vip.category.presenter.CategoryPresenter;
import com.galtabex.vip.common.constant.CourseConstants;
import com.galtabex.vip.push.model.ActionExtraHelper;
import com.galtabex.vip.push.model.bean.ActionCategoryExtra;

import java.util.ArrayList;
import java.util.List;

public class BaseCategoryActivity extends AbsCategoryActivity<CategoryPresenter> implements CourseConstants {

    @Override
    public String getTargetTitle() {
        ActionCategoryExtra extra = getActionExtra();
        String title;
        if (extra == null) {
            title = "";
        } else {
            String target = extra.getTarget();
            title = getPresenter().getCategoryTitle(target);
        }
        return title;
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"全部", "系统课", "公开课"};
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(createAllFragment());
        fragments.add(createSystemFragment());
        fragments.add(createPublicFragment());
        return fragments;
    }

    @Override
    public void onFirstPageShown() {
        onEvent("All");
        // Fragments copy selectedIndex into their arguments when they are built, so they carry
        // this value only if getFragments runs after it.
        resolveWsType();
    }

    /**
     * Maps the target to a ws type number: "cet" gives 2 and "tem" gives 5. An absent extra gives
     * 1, like "kaoyan". A target that matches no case, such as "demos" or "talks", leaves
     * selectedIndex unchanged.
     */
    public void resolveWsType() {
        ActionCategoryExtra extra = getActionExtra();
        if (extra == null) {
            selectedIndex = 1;
        } else {
            switch (extra.getTarget()) {
                case KAOYAN:
                    selectedIndex = 1;
                    break;
                case CET:
                    selectedIndex = 2;
                    break;
                case IELTS:
                    selectedIndex = 3;
                    break;
                case TOEFL:
                    selectedIndex = 4;
                    break;
                case TEM:
                    selectedIndex = 5;
                    break;
                case SKILLS:
                    selectedIndex = 6;
                    break;
            }
        }
    }

    private CategoryFragment createAllFragment() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        // Stored as a string, so an index of -1 that was never resolved arrives as "-1".
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(selectedIndex));
        // TYPE_ALL is null, so this tab's type argument reads back as null and its isInvalid
        // returns true.
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_ALL);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createSystemFragment() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(selectedIndex));
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_SYSTEM);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CategoryFragment createPublicFragment() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CategoryFragment.KEY_WS_TYPE, String.valueOf(selectedIndex));
        bundle.putString(CategoryFragment.KEY_TYPE, CategoryFragment.TYPE_PUBLIC);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions map to tab names in order: 0 is "All", 1 is "System", and any other position
        // is "Public".
        onEvent(position == 0 ? "All" : position == 1 ? "System" : "Public");
    }

    /**
     * Pairs the tab name with an event id for the current target. For example, target "ielts" on
     * page 1 logs ("Home_CourseListIelts", "System"). A target that matches no case logs nothing.
     */
    @Override
    public void onEvent(String eventName) {
        ActionCategoryExtra extra = getActionExtra();
        if (extra == null) {
            onEvent("Home_CourseListKaoyan", eventName);
        } else {
            switch (extra.getTarget()) {
                case KAOYAN:
                    onEvent("Home_CourseListKaoyan", eventName);
                    break;
                case CET:
                    onEvent("Home_CourseListCet", eventName);
                    break;
                case IELTS:
                    onEvent("Home_CourseListIelts", eventName);
                    break;
                case TOEFL:
                    onEvent("Home_CourseListToefl", eventName);
                    break;
                case TEM:
                    onEvent("Home_CourseListZ48", eventName);
                    break;
                case SKILLS:
                    onEvent("Home_CourseListPractical", eventName);
                    break;
            }
        }
    }


    private ActionCategoryExtra getActionExtra() {
        // Looked up again on every call rather than cached, so each caller sees the activity's
        // current extra.
        return ActionExtraHelper.getExtra(getActivity(), ActionCategoryExtra.class);
    }
}
