/*
 * The constructor shows the loading page and makes a tap on the error page show loading and call
 * reload. start then installs the pull header when refresh is on, the presenter's adapter, and the
 * scroll and click listeners. The screen's ListMvpView callbacks reach onLoadComplete, onLoadError
 * or show, and each of these leaves at most one of the four pages visible. refreshing marks a load
 * begun by a pull, so only that load ends with the header's completed state.
 */
package com.galtabex.vip.common.list.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.list.ui.widget.KcHeader;
import com.galtabex.vip.databinding.LayoutListBinding;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The list part of a list screen, wired to the screen's presenter: the list under the
 * pull-to-refresh header, loading the next page when its end shows, and its loading, empty and
 * error pages (a tap on the error page loads again).
 */
class ListPage extends PtrDefaultHandler implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    final LayoutListBinding binding;
    private final ListPresenter presenter;
    private final KcHeader header;
    /**
     * refreshing is true from onRefreshBegin until the next onLoadComplete or onLoadError.
     */
    private boolean loadMoreEnabled, refreshing;
    private Runnable refreshListener, scrollListener;

    ListPage(LayoutListBinding binding, final ListPresenter presenter) {
        this.binding = binding;
        this.presenter = presenter;
        header = new KcHeader(binding.getRoot().getContext());
        // Lets the list's own setEmptyMessage reach the empty page.
        binding.listView.setEmptyPage(binding.emptyView);
        binding.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(ListPage.this.binding.loadingView);
                presenter.reload();
            }
        });
        // The loading page shows until the presenter's first answer arrives.
        show(binding.loadingView);
    }

    /** Called once the screen has added its headers; the listeners may be null. */
    void start(boolean refreshEnabled, boolean loadMoreEnabled, Runnable refreshListener, Runnable scrollListener) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.refreshListener = refreshListener;
        this.scrollListener = scrollListener;
        // When refresh is off, no handler is set, so onRefreshBegin is never reached from a pull.
        if (refreshEnabled) {
            binding.ptrLayout.setHeaderView(header);
            binding.ptrLayout.addPtrUIHandler(header);
            binding.ptrLayout.setPtrHandler(this);
        }
        binding.listView.setAdapter(presenter.getAdapter());
        binding.listView.setOnScrollListener(this);
        binding.listView.setOnItemClickListener(this);
    }

    /** Shows one page: the list, empty, loading or error page, or a screen's own view. */
    void show(View page) {
        // The pull layout holding the list is hidden as well, so a screen's own view passed in
        // shows alone, and null hides all four.
        for (View view : new View[]{binding.ptrLayout, binding.emptyView, binding.loadingView, binding.errorView}) {
            view.setVisibility(View.GONE);
        }
        if (page != null) {
            page.setVisibility(View.VISIBLE);
        }
    }

    void onLoadComplete() {
        // Only a load started by a pull shows the header's completed state; first loads and
        // load-more skip it.
        if (refreshing) {
            header.showRefreshComplete();
        }
        endRefresh();
        show(binding.ptrLayout);
    }

    void onLoadError() {
        endRefresh();
        show(binding.errorView);
    }

    private void endRefresh() {
        refreshing = false;
        binding.ptrLayout.refreshComplete();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        presenter.reload();
        if (refreshListener != null) {
            refreshListener.run();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with 20 rows counting headers, first visible 15 and 5 visible, 15 + 5 >= 20
        // triggers loadMore. This fires on every scroll event while the end is in view, so the
        // presenter must cope with repeated calls.
        if (loadMoreEnabled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            presenter.loadMore();
        }
        // Runs on every scroll event; the fragment uses it to follow whether the list header is in
        // view.
        if (scrollListener != null) {
            scrollListener.run();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows. With one header, position 3 becomes row 2, and taps on a
        // header (negative row) or on rows past the adapter's count are ignored.
        int row = position - binding.listView.getHeaderViewsCount();
        if (row >= 0 && row < presenter.getAdapter().getCount()) {
            presenter.onItemClick(view, presenter.getAdapter().getItem(row), row);
        }
    }
}
