/*
 * Base screen for a download list with an edit mode for selecting and deleting items. Subclasses
 * supply the presenter and the list tag. When the binding is ready, initList connects the
 * presenter's adapter to the recycler view and the chooser panel, and initViews sets the title and
 * the initial flags. The presenter then calls showContent, showEmpty and onDeleteSuccess. The
 * title-bar button and the back key toggle editing, which keeps the binding's editing flag and the
 * presenter's in step.
 */
package com.galtabex.vip.common.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.common.list.ui.DividerHelper;
import com.galtabex.vip.common.presenter.DownloadManagerPresenter;
import com.galtabex.vip.common.ui.widget.AdapterChooserPanel;
import com.galtabex.vip.databinding.DownloadManagerBinding;
import com.galtabex.vip.lesson.download.ui.DownloadManagerView;
import com.galtabex.vip.util.ToastUtil;

import java.util.List;

public abstract class AbsDownloadManagerActivity<P extends DownloadManagerPresenter> extends BaseDatabindingActivity<P> implements DownloadManagerView<P> {

    private DownloadManagerBinding downloadBinding;

    /**
     * One listener serves both the edit and the cancel labels of the right button; each press
     * flips the mode.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleEditMode();
        }
    };

    @Override
    protected ActivityDelegate<P> createActivityDelegate() {
        return new ActivityDelegate<P>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_download_manager_layout;
            }

            @Override
            public P createPresenter() {
                // initList reads getPresenter(), so this must have produced the presenter before
                // finishCreateDataBinding runs.
                return onCreatePresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                downloadBinding = (DownloadManagerBinding) binding;
                // The list is wired before initViews, which then hands the same presenter to the
                // binding.
                initList();
                initViews();
            }
        };
    }

    private void initViews() {
        setHeaderTitle("下载管理");
        downloadBinding.setHasData(true);
        showCancel(true);
        downloadBinding.setEditing(false);
        downloadBinding.setPresenter(getPresenter());
    }

    private void initList() {
        // The loading page stays up until the presenter calls showContent or showEmpty.
        showLoadingPage();

        new DividerHelper(this).addDivider(downloadBinding.recyclerView, R.color.defalut_divider_color);
        downloadBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        downloadBinding.recyclerView.setAdapter(getPresenter().getAdapter());

        downloadBinding.setListTag(getListTag());
        // The adapter and the bottom chooser panel share this panel instance, and getChooserPanel
        // and refreshChooserPanel return and refresh it.
        getPresenter().getAdapter().setChooserPanel(downloadBinding.chooserLayout.chooserPanel);
        downloadBinding.chooserLayout.chooserPanel.setHandleBtnRes(R.array.download_lesson_chooser_handle_btn_res);
        downloadBinding.chooserLayout.chooserPanel.setOnPanelEventListener(new AdapterChooserPanel.OnChooserEventListener() {
            @Override
            public boolean checkSelectBtnEnable() {
                return true;
            }

            @Override
            public void onSelectEvent(boolean selected) {
                onSelectChanged(selected);
            }

            @Override
            public void onHandleEvent(List selectedList) {
                // The finishing check keeps a delete from showing a loading dialog on a closing
                // activity. The dialog is dismissed in onDeleteSuccess.
                if (!getActivity().isFinishing()) {
                    showLoadingDialog(R.string.view_download_lesson_delete_download);
                    getPresenter().deleteSelected(selectedList);
                }
            }
        });
    }

    /**
     * Hook for subclasses when the chooser's select state changes; it does nothing by default.
     */
    protected void onSelectChanged(boolean selected) {

    }

    @Override
    public void showContent() {
        showNormalPage();
        downloadBinding.setHasData(true);
        // The edit button appears only when there is data, and showEmpty hides it.
        updateHeaderEditButton(true);
    }

    @Override
    public AdapterChooserPanel getChooserPanel() {
        return downloadBinding.chooserLayout.chooserPanel;
    }

    @Override
    public void refreshChooserPanel() {
        downloadBinding.chooserLayout.chooserPanel.refresh();
    }

    @Override
    public void onDeleteSuccess() {
        // Editing is cleared first, so onDeleteFinished always receives false.
        downloadBinding.setEditing(false);
        getPresenter().onDeleteFinished(downloadBinding.getEditing());
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), R.drawable.ic_mycourse_category_checked,
                R.string.view_download_lesson_delete_message_succeed);
    }

    @Override
    public void showEmpty() {
        showNormalPage();
        downloadBinding.setHasData(false);
        downloadBinding.emptyText.setText(getEmptyText());
        updateHeaderEditButton(false);
    }

    /** The text of the empty list; subclasses name their own items. */
    public String getEmptyText() {
        return getString(R.string.download_manager_empty);
    }

    private void updateHeaderEditButton(boolean visible) {
        // Whenever visibility is updated, the button gets the edit label, whatever the current
        // mode.
        titleBar.setRightButton(visible, R.string.frag_download_lesson_title_btn_edit, editClickListener);
        setHeaderTitle("下载管理");
    }

    private void toggleEditMode() {
        // The binding's flag is flipped first and its new value is copied to the presenter, so
        // both agree.
        downloadBinding.setEditing(!downloadBinding.getEditing());
        getPresenter().setEditing(downloadBinding.getEditing());
        if (downloadBinding.getEditing()) {
            // On entering edit mode the chooser panel is refreshed so its state matches the list.
            downloadBinding.chooserLayout.chooserPanel.refresh();
            titleBar.setRightButton(true, R.string.cancel, editClickListener);
            onEvent("OfflineTab_DownloadManagePage_ClickEditButton");
        } else {
            titleBar.setRightButton(true, R.string.frag_download_lesson_title_btn_edit, editClickListener);
            // On leaving edit mode every row is redrawn, presumably to clear its selection state.
            getPresenter().getAdapter().notifyDataSetChanged();
            onEvent("OfflineTab_DownloadManagePage_ClickCancelEditButton");
        }
        setHeaderTitle("下载管理");
    }

    @Override
    public void showCancel(boolean show) {
        downloadBinding.setShowCancel(show);
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves edit mode, and only a press outside edit mode closes the
        // screen.
        if (downloadBinding.getEditing()) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stored in the binding as the list's tag.
     */
    public abstract String getListTag();
    public abstract P onCreatePresenter();
}
