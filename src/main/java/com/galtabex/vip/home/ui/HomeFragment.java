/*
 * Shows the home list screen: ListMvpViewFragment supplies the list machinery, and a HomePresenter
 * from newPresenter drives it and calls the HomeView methods here to show or hide a header image.
 * When the binding arrives in onBindingCreated, initView sets the two empty-view messages and
 * sends header-image taps to the presenter. addListToTargetView later mounts the list view and
 * puts the presenter's header binding root at the top of the list. A load error either goes to the
 * presenter's onUnlogin or falls back to the base error handling and empties the adapter.
 */
package com.galtabex.vip.home.ui;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.common.util.Logger;
import com.galtabex.vip.R;
import com.galtabex.vip.common.constant.CourseCategoryType;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.list.ui.ListMvpViewFragment;
import com.galtabex.vip.databinding.HomeFragmentBinding;
import com.galtabex.vip.home.presenter.HomePresenter;

public class HomeFragment extends ListMvpViewFragment implements CourseCategoryType, HomeView {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Assigned in onBindingCreated, so the header and list methods that read it must run after
     * that callback.
     */
    private HomeFragmentBinding binding;

    private void initView() {
        Logger.debug(TAG, "HomeFragment init");
        getBinding().emptyView.setEmptyMessage(R.string.frag_home_empty_message_up, R.string.frag_home_empty_message_down);
        binding.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomePresenter) getPresenter()).onHeaderImageClick();
            }
        });
    }

    @Override
    public void showHeaderImage(String link) {
        binding.headerImage.setVisibility(View.VISIBLE);
        binding.headerImage.setImageURI(link);
    }

    @Override
    public void hideHeaderImage() {
        binding.headerImage.setVisibility(View.GONE);
    }

    @Override
    protected ListPresenter createListPresenter() {
        return newPresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_layout;
    }

    /**
     * createListPresenter returns its presenter through this protected factory, so a subclass can
     * supply a different HomePresenter.
     */
    protected HomePresenter newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    public void onBindingCreated(ViewDataBinding dataBinding) {
        binding = (HomeFragmentBinding) dataBinding;
        initView();
    }

    @Override
    public void addListToTargetView(View view) {
        binding.listContainer.addView(view);
        // The header view is added after the list view is placed in its container, and the
        // presenter must already hold its header binding at this point.
        getBinding().listView.addHeaderView(((HomePresenter) getPresenter()).getHeaderBinding().getRoot());
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onLoadError(int code, String errorMsg) {
        // Error code 30005 goes only to the presenter's onUnlogin, skipping the base error display
        // and leaving the adapter data as it is.
        if (code == 30005) {
            ((HomePresenter) getPresenter()).onUnlogin();
        } else {
            // Any other error runs the base handling, then clears the adapter's list and refreshes
            // it so that old rows do not stay on screen beside the error.
            super.onLoadError(code, errorMsg);
            ((HomePresenter) getPresenter()).getAdapter().getDatas().clear();
            ((HomePresenter) getPresenter()).getAdapter().notifyDataSetChanged();
        }
    }
}
