/*
 * Base screen for the part lists. It inflates one shared layout and takes its presenter from the
 * subclass's newPresenter. Once the data binding exists, it turns edit mode off, sets the header
 * from the presenter and attaches the presenter's adapter to a vertical list. Subclasses reach the
 * binding through getBinding and extend setupRecyclerView.
 */
package com.galtabex.vip.dataPacket.part.absui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.PartLayoutBinding;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.common.ui.BaseView;
import com.galtabex.vip.dataPacket.part.presenter.PartPresenter;

public abstract class AbsPartActivity<P extends PartPresenter> extends BaseDatabindingActivity<P> implements BaseView<P> {

    public static final String DATA_PART_KEY = "data_part_serializable";

    private PartLayoutBinding binding;

    @Override
    protected ActivityDelegate<P> createActivityDelegate() {
        return new ActivityDelegate<P>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_part_layout;
            }

            @Override
            public P createPresenter() {
                return newPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                // The cast throws ClassCastException if the layout's generated binding is not
                // PartLayoutBinding. The field must be set before setupRecyclerView runs, because
                // that method reads it.
                binding = (PartLayoutBinding) viewDataBinding;
                binding.setEditMode(false);
                setHeaderTitle(getPresenter().getHeaderTitle());
                setupRecyclerView();
            }
        };
    }

    protected abstract P newPresenter();

    /**
     * Shows the loading page first, then attaches the adapter; PartCompletedActivity builds on
     * this by calling super before wiring its chooser panel.
     */
    protected void setupRecyclerView() {
        showLoadingPage();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(getPresenter().getAdapter());
    }

    /**
     * Any loading dialog is closed whenever the normal page is shown, including the delete dialog
     * that PartCompletedActivity opens.
     */
    @Override
    public void showNormalPage() {
        super.showNormalPage();
        dismissLoadingDialog();
    }

    public void showLoading() {
        binding.setEditMode(true);
    }

    public void hideLoading() {
        binding.setEditMode(false);
    }

    public PartLayoutBinding getBinding() {
        return binding;
    }
}
