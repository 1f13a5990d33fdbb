package com.galtabex.vip.common.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.DownloadCompleteBinding;

/**
 * A list of completed downloads, with a tip of how many are still downloading and an empty page;
 * the tip and the empty page's action both run the subclass's action (open its download manager).
 * The presenter loads the rows into its adapter and calls showDownloads.
 */
public abstract class AbsDownloadCompleteFragment extends BaseFragment {

    /**
     * Both the downloading tip and the empty page's button call this.
     */
    public interface ActionListener {
        void onAction();
    }

    /** What the presenter of a completed list offers. */
    public interface CompletePresenter extends IAndroidPresenter {
        /**
         * The rows; it is set on the list once, when the binding is created.
         */
        RecyclerView.Adapter getAdapter();

        /**
         * Called on every resume; the presenter answers through showDownloads.
         */
        void loadData();
    }

    private DownloadCompleteBinding binding;

    protected abstract ActionListener createActionListener();

    /** {icon, message, action text} of the empty page. */
    protected abstract Integer[] getEmptyRes();

    /**
     * The tip's text for count rows that are still downloading. It is asked even when count is 0.
     */
    protected abstract String getDownloadingTip(int count);

    /** What the rows are narrowed to; null for all. */
    public abstract String getFilterId();

    @Override
    public int getContentLayout() {
        return R.layout.frag_download_complete_layout;
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
        binding = (DownloadCompleteBinding) dataBinding;
        final ActionListener actionListener = createActionListener();
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction();
            }
        };
        // Must hold exactly {icon, message, action text} resource ids in that order; a shorter
        // array throws here.
        Integer[] emptyRes = getEmptyRes();
        binding.emptyImage.setImageResource(emptyRes[0]);
        binding.emptyText.setText(emptyRes[1]);
        binding.emptyAction.setText(emptyRes[2]);
        binding.emptyAction.setOnClickListener(action);
        binding.downloadingTip.setOnClickListener(action);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter must implement CompletePresenter, or this cast fails when the view is
        // created.
        binding.recyclerView.setAdapter(((CompletePresenter) getPresenter()).getAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the download manager, the rows and the count may have changed.
        loadData();
    }

    public void loadData() {
        ((CompletePresenter) getPresenter()).loadData();
    }

    public void showDownloads(int completedCount, int downloadingCount) {
        // With no completed rows, the empty page shows in place of the list.
        binding.recyclerView.setVisibility(completedCount > 0 ? View.VISIBLE : View.GONE);
        binding.emptyLayout.setVisibility(completedCount > 0 ? View.GONE : View.VISIBLE);
        // The tip is hidden at 0 but its text is still set.
        binding.downloadingTip.setVisibility(downloadingCount > 0 ? View.VISIBLE : View.GONE);
        binding.downloadingTip.setText(getDownloadingTip(downloadingCount));
    }
}
