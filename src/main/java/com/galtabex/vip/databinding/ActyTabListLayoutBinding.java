/*
 * Holds a tabbed screen's TabLayout, its ViewPager and a title bar binding, all resolved once in
 * the constructor.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of acty_tab_list_layout: the tabs and their pages; titleLayout is the screen's title bar.
 */
public class ActyTabListLayoutBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final TitleBarLayoutBinding titleLayout;

    public ActyTabListLayoutBinding(View root) {
        super(root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        // The title bar is searched from getRootView(), the top of the view hierarchy, so it is
        // found even when it sits outside this layout's own root.
        titleLayout = new TitleBarLayoutBinding(root.getRootView().findViewById(R.id.title_layout));
    }
}
