package com.galtabex.vip.common.list.ui;

/**
 * A list page of a tab screen ({@link AbsTabListActivity}): the list is the whole page.
 */
public abstract class AbsTabListFragment extends ListMvpViewFragment {
}
