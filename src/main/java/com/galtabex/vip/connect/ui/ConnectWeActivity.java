/*
 * Shows a screen titled "联系客服" whose layout is bound to a ConnectWePresenter. The anonymous
 * delegate gives the base activity the presenter factory, the layout id and the hook that runs
 * once the binding exists. The presenter is given the activity as its view.
 */
package com.galtabex.vip.connect.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.connect.presenter.ConnectWePresenter;
import com.galtabex.vip.databinding.ConnectWeBinding;

public class ConnectWeActivity extends BaseDatabindingActivity<ConnectWePresenter> implements ConnectWeView {

    @Override
    protected ActivityDelegate<ConnectWePresenter> createActivityDelegate() {
        return new ActivityDelegate<ConnectWePresenter>() {
            @Override
            public ConnectWePresenter createPresenter() {
                return newPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding bindView, Bundle savedInstanceState) {
                // The cast only holds while acty_connect_we_layout generates ConnectWeBinding, and
                // getPresenter relies on createPresenter having already run.
                setHeaderTitle("联系客服");
                ((ConnectWeBinding)bindView).setPresenter(getPresenter());
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_connect_we_layout;
            }

            public ConnectWePresenter newPresenter() {
                return new ConnectWePresenter(ConnectWeActivity.this);
            }
        };
    }
}
