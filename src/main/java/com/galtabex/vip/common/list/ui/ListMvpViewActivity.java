/*
 * Wires the screen in a fixed order once its own layout is bound. The shared list layout is
 * inflated without a parent and wrapped in a ListPage with the presenter. The subclass then gets
 * the screen binding and places the list's root view. Only after that is the list started, with
 * refresh and load-more on. The presenter's ListMvpView callbacks go straight to the ListPage,
 * which picks the page to show.
 */
package com.galtabex.vip.common.list.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.LayoutListBinding;

/**
 * A screen with a title bar whose content holds a list its presenter loads from the server (see
 * {@link ListPage}); the screen puts the list where addListToTargetView says.
 */
public abstract class ListMvpViewActivity extends BaseDatabindingActivity<ListPresenter> implements ListMvpView {

    /**
     * Set in finishCreateDataBinding; getBinding and the load callbacks use it, so they work only
     * after that has run.
     */
    private ListPage listPage;

    protected abstract int getLayoutId();

    protected abstract ListPresenter createListPresenter();

    /** The binding of the screen's layout, before the list is added to it. */
    public void onBindingCreated(ViewDataBinding binding) {
    }

    public abstract void addListToTargetView(View view);

    @Override
    protected ActivityDelegate<ListPresenter> createActivityDelegate() {
        return new ActivityDelegate<ListPresenter>() {
            @Override
            public int getContentLayout() {
                return getLayoutId();
            }

            @Override
            public ListPresenter createPresenter() {
                return createListPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // Inflated with no parent, so addListToTargetView has to add the root view to the
                // screen for the list to appear.
                listPage = new ListPage(DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_list, null, false), getPresenter());
                onBindingCreated(binding);
                addListToTargetView(getBinding().getRoot());
                // No refresh or scroll listeners are passed, so this screen is not told about
                // pulls or scrolling.
                listPage.start(true, true, null, null);
            }
        };
    }

    public LayoutListBinding getBinding() {
        return listPage.binding;
    }

    /**
     * Looked up in the whole window, so it finds the title bar's text wherever the layout puts it.
     */
    public TextView getHeaderTitleView() {
        return findViewById(R.id.title_text);
    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        listPage.onLoadComplete();
    }

    @Override
    public void onDataEmpty() {
        // Always the list layout's own empty page, unlike the fragment, which lets a subclass pick
        // another view.
        listPage.show(getBinding().emptyView);
    }

    @Override
    public void onLoadError(int code, String errorMsg) {
        listPage.onLoadError();
    }
}
