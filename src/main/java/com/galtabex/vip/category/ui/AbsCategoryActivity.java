/*
 * Shared base for the course category screens. It defines the target keys that subclasses compare
 * against and the tab-selection fields they fill in. It also builds a CategoryPresenter for
 * whatever P the subclass declares.
 */
package com.galtabex.vip.category.ui;

import com.galtabex.vip.category.presenter.CategoryPresenter;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.list.ui.AbsTabListActivity;

public abstract class AbsCategoryActivity<P extends BasePresenter> extends AbsTabListActivity<P> {
    public static final String CET = "cet";

    public static final String KAOYAN = "kaoyan";

    public static final String IELTS = "ielts";

    public static final String TOEFL = "toefl";

    public static final String TEM = "tem";

    public static final String SKILLS = "skills";
    public static final String DEMOS = "demos";
    public static final String TALKS = "talks";
    /**
     * -1 means no tab index chosen yet; BaseCategoryActivity sets it from the target.
     */
    protected int selectedIndex = -1;
    protected int defaultIndex = 1;
    protected String defaultTitle = "四六级";

    @Override
    protected P createPresenter() {
        // Unchecked cast erased at runtime, so a P other than CategoryPresenter would fail only
        // where the presenter is used; all three subclasses here declare CategoryPresenter.
        return (P) new CategoryPresenter(this);
    }

    @Override
    public void onFirstPageShown() {

    }

    public @interface CategoryMarker {
    }
}
