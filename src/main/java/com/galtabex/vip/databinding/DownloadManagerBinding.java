/*
 * Binds the download manager screen and keeps two flags, editing and showCancel, that match what
 * it shows. The all button's click handler is installed in the constructor but calls the
 * presenter, so setPresenter must run before the first tap. setShowCancel decides both the
 * button's label and the value later passed to switchAll.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.presenter.DownloadManagerPresenter;

/**
 * Binding of acty_download_manager_layout: the list or its empty text (hasData), the chooser
 * panel while editing, the list's tag, and the button that pauses all (showCancel) or starts all.
 */
public class DownloadManagerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LayoutChooserPanelBinding chooserLayout;
    public final TextView listTagText;
    public final TextView allButton;
    public final TextView emptyText;
    private boolean editing;
    private boolean showCancel;
    private DownloadManagerPresenter presenter;

    public DownloadManagerBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        // Wraps the included chooser panel in its own binding, so its views are reached through
        // chooserLayout.
        chooserLayout = new LayoutChooserPanelBinding(root.findViewById(R.id.chooser_layout));
        listTagText = root.findViewById(R.id.list_tag_text);
        allButton = root.findViewById(R.id.all_button);
        emptyText = root.findViewById(R.id.empty_text);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads presenter and showCancel when the tap happens, not when the listener is
                // made, so later setShowCancel calls change what switchAll receives.
                presenter.switchAll(showCancel);
            }
        });
    }

    /**
     * The list and the all button appear together and the empty text takes their place; for
     * example, false hides both and shows the empty text.
     */
    public void setHasData(boolean hasData) {
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(hasData ? View.GONE : View.VISIBLE);
        allButton.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the flag for getEditing and shows the chooser panel only while editing.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        chooserLayout.getRoot().setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    public boolean getEditing() {
        return editing;
    }

    public void setPresenter(DownloadManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListTag(String listTag) {
        listTagText.setText(listTag);
    }

    /**
     * Keeps label and click in step: for example, true shows the pause-all text, and a tap then
     * calls switchAll(true).
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        allButton.setText(showCancel ? R.string.download_manager_pause_all : R.string.download_manager_start_all);
    }
}
