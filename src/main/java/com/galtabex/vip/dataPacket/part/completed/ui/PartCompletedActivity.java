/*
 * Part screen for completed items, with an edit mode switched from the title bar button. Edit mode
 * lives in the binding's editMode flag and is copied to the presenter on each toggle. In edit mode
 * the chooser panel, tied to the adapter, lets rows be picked, and its handle event opens a delete
 * dialog and asks the presenter to delete them. Back press leaves edit mode before leaving the
 * screen.
 */
package com.galtabex.vip.dataPacket.part.completed.ui;

import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.widget.AdapterChooserPanel;
import com.galtabex.vip.dataPacket.part.presenter.PartPresenter;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.dataPacket.part.completed.presenter.CompletedPartPresenter;

import java.util.List;

public class PartCompletedActivity extends AbsPartActivity {

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleEditMode();
        }
    };

    @Override
    protected PartPresenter newPresenter() {
        return newCompletedPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the Edit button on every resume, its label following the edit mode.
        updateEditButton(true);
    }

    /**
     * Closes a delete dialog that is still showing before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Calls super first so the binding and the presenter's adapter are in place before the chooser
     * panel is attached to that adapter.
     */
    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        ((CompletedPartPresenter) getPresenter()).getAdapter().setChooserPanel(getBinding().chooserLayout.chooserPanel);
        getBinding().chooserLayout.chooserPanel.setHandleBtnRes(R.array.download_lesson_chooser_handle_btn_res);
        getBinding().chooserLayout.chooserPanel.setOnPanelEventListener(new AdapterChooserPanel.OnChooserEventListener() {
            @Override
            public boolean checkSelectBtnEnable() {
                return true;
            }

            @Override
            public void onSelectEvent(boolean isCancel) {

            }

            @Override
            public void onHandleEvent(List selectList) {
                // Skips both the dialog and the delete when the activity is already closing.
                if (getActivity().isFinishing()) {
                    return;
                }
                showLoadingDialog(R.string.view_download_lesson_delete_download);
                ((CompletedPartPresenter) getPresenter()).deleteSelected(selectList);
            }
        });
    }

    protected CompletedPartPresenter newCompletedPresenter() {
        return new CompletedPartPresenter(this);
    }

    /**
     * The label follows the current flag: true gives the cancel text, false the edit text. The
     * header title is reread from the presenter as well.
     */
    private void updateEditButton(boolean isVisibility) {
        titleBar.setRightButton(isVisibility, getBinding().getEditMode() ? R.string.cancel : R.string.frag_download_lesson_title_btn_edit, editClickListener);
        setHeaderTitle(((CompletedPartPresenter) getPresenter()).getHeaderTitle());
    }

    /**
     * The binding flag is flipped before the presenter is told, and the branch below reads the new
     * value. Going from false to true refreshes the panel and sets the cancel label; going back
     * sets the edit label and rebinds every row.
     */
    private void toggleEditMode() {
        //取反
        boolean editMode = !getBinding().getEditMode();
        getBinding().setEditMode(editMode);
        ((CompletedPartPresenter) getPresenter()).setEditMode(editMode);
        if (getBinding().getEditMode()) {
            getBinding().chooserLayout.chooserPanel.refresh();
            titleBar.setRightButton(true, R.string.cancel, editClickListener);
        } else {
            titleBar.setRightButton(true, R.string.frag_download_lesson_title_btn_edit, editClickListener);
            ((CompletedPartPresenter) getPresenter()).getAdapter().notifyDataSetChanged();
        }

        setHeaderTitle(((CompletedPartPresenter) getPresenter()).getHeaderTitle());
    }

    /**
     * In edit mode, back only leaves edit mode; a second press then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (getBinding().getEditMode()) {
            toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }
}
