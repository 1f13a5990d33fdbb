package com.galtabex.vip.common.list.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtabex.vip.R;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.databinding.LayoutListBinding;
import com.galtabex.vip.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * A page whose content is a list its presenter loads from the server (see {@link ListPage}). With
 * a layout of its own, the page puts the list where addListToTargetView says; without one, the
 * list is the page.
 */
public abstract class ListMvpViewFragment extends Fragment implements ListMvpView {

    /** The page's name in the analytics, when it has one. */
    protected String listTag;
    private ListPresenter presenter;
    private ListPage listPage;
    private boolean headerVisible = true;

    protected abstract ListPresenter createListPresenter();

    /** The page's own layout, or 0 when the list is the whole page. */
    protected int getLayoutId() {
        // Any other value is inflated as the page's root and the list goes inside it.
        return 0;
    }

    /** The binding of the page's own layout, before the list is added to it. */
    public void onBindingCreated(ViewDataBinding dataBinding) {
    }

    /** Puts the list view into the page's own layout. */
    public void addListToTargetView(View view) {
    }

    /** A view for the top of the list, or null. */
    protected View createHeaderView() {
        return null;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Both are string resource ids: the line above and the line below the picture.
     */
    protected void setEmptyText(int message, int operateText) {
        getBinding().emptyView.setEmptyMessage(message, operateText);
    }

    /** The page shown when the list has no rows; null shows the list as it is. */
    protected View getEmptyView() {
        return getBinding().emptyView;
    }

    /** The activity, when it follows the list's header. */
    protected ListHost getListHost() {
        // Null also while the page is not attached, as getActivity() is then null.
        return getActivity() instanceof ListHost ? (ListHost) getActivity() : null;
    }

    /** Told when the user pulls the list down; the presenter loads the first page again. */
    public void onRefresh() {
    }

    /**
     * Whether the list's first row (its header, when it has one) shows; before the list is made,
     * it counts as showing.
     */
    public boolean isHeaderVisible() {
        // A first visible position of 0 means the first row or header is at least partly on
        // screen.
        return listPage == null || getBinding().listView.getFirstVisiblePosition() == 0;
    }

    public ListPresenter getPresenter() {
        return presenter;
    }

    public LayoutListBinding getBinding() {
        return listPage.binding;
    }

    /** Whether the page used the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void dismissLoadingDialog() {
        LoadingDialogUtil.dismiss();
    }

    public void onEvent(String event, String label) {
        MobclickAgent.onEvent(getActivity(), event, label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter for each view; onDestroyView destroys it.
        presenter = createListPresenter();
        listPage = new ListPage(DataBindingUtil.inflate(inflater, R.layout.layout_list, null, false), presenter);
        // Defaults for every page; onBindingCreated or later code may set other text.
        setEmptyText(R.string.list_empty_message_up, R.string.list_empty_message_down);
        View root = getBinding().getRoot();
        if (getLayoutId() != 0) {
            // Inflated with the container for its layout params but not attached; the fragment
            // manager attaches the returned root.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            onBindingCreated(binding);
            addListToTargetView(root);
            root = binding.getRoot();
        }
        View header = createHeaderView();
        // Added before start sets the adapter; older ListView versions refuse headers added after
        // setAdapter.
        if (header != null) {
            getBinding().listView.addHeaderView(header);
        }
        // After the header, so the adapter set in start sees it.
        listPage.start(isRefreshEnabled(), isLoadMoreEnabled(), new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, new Runnable() {
            @Override
            public void run() {
                followHeader();
            }
        });
        // Last, so results the presenter posts find the adapter and listeners in place.
        presenter.onCreate();
        return root;
    }

    /**
     * Tells the host only when visibility flips; headerVisible starts true, as isHeaderVisible
     * does before the list exists.
     */
    private void followHeader() {
        ListHost host = getListHost();
        if (host != null && isHeaderVisible() != headerVisible) {
            headerVisible = !headerVisible;
            if (headerVisible) {
                host.showHeaderSlowly();
            } else {
                host.dismissHeaderSlowly();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a tag no page is reported; onPageStart and onPageEnd always come in pairs.
        if (listTag != null) {
            MobclickAgent.onPageStart(listTag);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listTag != null) {
            MobclickAgent.onPageEnd(listTag);
        }
    }

    @Override
    public void onDestroyView() {
        // Before super, while the page's views still exist.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLoadComplete(boolean hasMore) {
        listPage.onLoadComplete();
    }

    @Override
    public void onDataEmpty() {
        // With a null empty view, show hides the list, empty, loading and error pages and shows
        // none.
        listPage.show(getEmptyView());
    }

    @Override
    public void onLoadError(int code, String errorMsg) {
        listPage.onLoadError();
    }
}
