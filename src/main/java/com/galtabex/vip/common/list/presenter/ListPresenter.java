package com.galtabex.vip.common.list.presenter;

import android.view.View;

import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.common.list.ui.ListMvpView;
import com.galtabex.vip.common.model.bean.BaseListEntity;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.common.presenter.BasePresenter;

import retrofit2.Call;

/**
 * Loads a list from the server page by page (from 1) into its adapter: the first page on create
 * and on reload, the next one on loadMore while the server has more rows than the list holds.
 *
 * @param <T> a row
 * @param <E> the server's page of rows
 */
public abstract class ListPresenter<T, E extends BaseListEntity<T>> extends BasePresenter {

    private final ListMvpView listView;
    private DataBindingAdapter<T> adapter;
    /**
     * The last page shown; 0 before the first answer.
     */
    private int page;
    private boolean hasMore, destroyed;
    /** Counts the requests: an answer to any but the last one is dropped, and all after destroy. */
    private int request;

    public ListPresenter(ListMvpView view) {
        super(view);
        listView = view;
    }

    /** The server call for a page of the list. */
    protected abstract Call<BaseApi<E>> createPageCall(int page);

    protected abstract DataBindingAdapter<T> createAdapter();

    /**
     * Lazy, so subclasses can build it from fields they set after super() returns.
     */
    public DataBindingAdapter<T> getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    @Override
    public void onCreate() {
        reload();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    public void reload() {
        load(1);
    }

    public void loadMore() {
        if (hasMore) {
            load(page + 1);
        }
    }

    /** A row was tapped. */
    public void onItemClick(View view, T item, int position) {
    }

    private void load(final int page) {
        // Cleared before the request, so loadMore does nothing until this page answers.
        hasMore = false;
        // Each load takes a new id; a reload while a page is pending makes the older answer stale.
        final int id = ++request;
        SuperRetrofit.request(createPageCall(page), this, new SuperRetrofit.Callback<E>() {
            @Override
            public void onSuccess(E data) {
                if (id == request && !destroyed) {
                    onPageLoaded(page, data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // After a failure hasMore stays false, so only reload starts loading again.
                if (id == request && !destroyed) {
                    listView.onLoadError(code, msg);
                }
            }
        });
    }

    /** Puts the page's rows in the list: page 1 in place of the rows before, a later one after them. */
    protected void onPageLoaded(int page, E data) {
        this.page = page;
        if (page == 1) {
            getAdapter().setDatas(data.getList());
        } else {
            getAdapter().addDatas(data.getList());
        }
        // Example: a total of 45 at 20 per page leaves 40 rows after page 2; 40 < 45, so loadMore
        // fetches page 3.
        hasMore = getAdapter().getCount() < data.getTotal();
        listView.onLoadComplete(hasMore);
        // Reported after onLoadComplete, so the view hears of completion first, then of emptiness.
        if (getAdapter().getCount() == 0) {
            listView.onDataEmpty();
        }
    }
}
