/*
 * Screen listing express entries. The delegate supplies the layout and a presenter built around
 * this activity. The list then gets a vertical layout manager, the loading page is shown and
 * ExpressLoader is started with this activity; the loader is stopped in onDestroy. The adapter
 * arrives through setAdapter, an empty result swaps the list for an empty layout, and a result
 * from request code 1 carries an entry that is handed to the presenter.
 */
package com.galtabex.vip.express.ui;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ExpressManagerBinding;
import com.galtabex.vip.util.ExpressLoader;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.express.adapter.ExpressListAdapter;
import com.galtabex.vip.express.bean.ExpressManagerEntity;
import com.galtabex.vip.express.presenter.ExpressManagerPresenter;

public class ExpressManagerActivity extends BaseDatabindingActivity<ExpressManagerPresenter> implements ExpressManagerView {
    private ExpressManagerBinding binding;

    @Override
    protected ActivityDelegate<ExpressManagerPresenter> createActivityDelegate() {
        return new ActivityDelegate<ExpressManagerPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_express_manager_layout;
            }

            @Override
            public ExpressManagerPresenter createPresenter() {
                return new ExpressManagerPresenter(ExpressManagerActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                binding = (ExpressManagerBinding) viewDataBinding;
                setupViews();
                setHeaderTitle(getTitleExtra());
            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK, reading the Serializable under the "extra"
        // key as an Express. The presenter null check skips results that arrive while no presenter
        // exists.
        if (requestCode == 1 && resultCode == RESULT_OK && getPresenter() != null) {
            ExpressManagerEntity.ExpressLst.Express express = (ExpressManagerEntity.ExpressLst.Express) data.getExtras().getSerializable("extra");
            getPresenter().updateExpress(express);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ExpressLoader.stop();
    }

    private void setupViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showLoadingPage();

        ExpressLoader.start(this);
    }

    /**
     * showNormalPage runs first so the loading page is replaced before the list is hidden and the
     * empty layout shown.
     */
    @Override
    public void showEmptyExpress() {
        showNormalPage();
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Uses the intent's "title" extra; a null or empty value gives the fixed default title.
     */
    public String getTitleExtra() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "我的快递" : title;
    }


    /**
     * Only the adapter is set here, since setupViews has already given the list its layout
     * manager.
     */
    @Override
    public void setAdapter(ExpressListAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }
}
