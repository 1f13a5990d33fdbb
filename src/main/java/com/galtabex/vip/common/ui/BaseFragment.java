package com.galtabex.vip.common.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the Java fragments: the content layout bound through data binding, the presenter the
 * subclass creates, and the page views of {@link #pageName} for the analytics.
 */
public abstract class BaseFragment extends Fragment {

    /** The page's name in the analytics; none when null. */
    protected String pageName;
    private IAndroidPresenter presenter;

    public abstract IAndroidPresenter createPresenter();

    public abstract int getContentLayout();

    public abstract void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the view; a null presenter gets no lifecycle calls.
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the root to the container.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getContentLayout(), container, false);
        finishCreateDataBinding(binding, savedInstanceState);
        // Runs on each view creation, so a view rebuilt from the back stack calls it again, while
        // onDestroy runs once.
        if (presenter != null) {
            presenter.onCreate();
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired in onResume and onPause while pageName is set.
        if (pageName != null) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName != null) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public IAndroidPresenter getPresenter() {
        return presenter;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Subclasses hear the hint through onUserVisibleHint.
        onUserVisibleHint(isVisibleToUser);
    }

    /** Told when the fragment's page is shown to the user or left. */
    public void onUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onEvent(String event) {
        MobclickAgent.onEvent(getActivity(), event);
    }

    public void onEvent(String event, String label) {
        MobclickAgent.onEvent(getActivity(), event, label);
    }

    public void finishActivity() {
        getActivity().finish();
    }

    /** Back pressed in the host; true when the fragment used it. */
    public boolean onBackPressed() {
        return false;
    }
}
