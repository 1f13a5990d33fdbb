package com.galtabex.vip.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtabex.vip.R;

import java.util.List;

/**
 * The bar under a list in edit mode: select all (or none), and the handle button (delete) for the
 * selected rows, enabled only while some are selected. The rows come from its Chooser, the list's
 * adapter.
 */
public class AdapterChooserPanel extends LinearLayout {

    public interface OnChooserEventListener {
        boolean checkSelectBtnEnable();

        void onSelectEvent(boolean selected);

        void onHandleEvent(List selectedList);
    }

    /** The list the panel chooses from. */
    public interface Chooser {
        int getItemCount();

        List getSelected();

        void setAllSelected(boolean all);
    }

    private Chooser chooser;
    private OnChooserEventListener listener;
    private String[] handleTexts;
    private TextView selectButton;
    private TextView handleButton;

    public AdapterChooserPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The buttons are children found by id; clicks need the chooser and listener set first.
        super.onFinishInflate();
        selectButton = findViewById(R.id.chooser_select);
        handleButton = findViewById(R.id.chooser_handle);
        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects all unless all are already selected, then selects none.
                boolean all = !isAllSelected();
                chooser.setAllSelected(all);
                listener.onSelectEvent(all);
            }
        });
        handleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List selected = chooser.getSelected();
                // An empty selection does nothing.
                if (!selected.isEmpty()) {
                    listener.onHandleEvent(selected);
                }
            }
        });
    }

    public void setChooser(Chooser chooser) {
        this.chooser = chooser;
    }

    /** A string array: the handle button's text, then its text with a count (%d) of selected rows. */
    public void setHandleBtnRes(int arrayRes) {
        handleTexts = getResources().getStringArray(arrayRes);
        refresh();
    }

    public void setOnPanelEventListener(OnChooserEventListener listener) {
        this.listener = listener;
        refresh();
    }

    /**
     * An empty list never counts as all selected, so the button offers select all.
     */
    private boolean isAllSelected() {
        return chooser.getItemCount() > 0 && chooser.getSelected().size() == chooser.getItemCount();
    }

    /** Shows the chooser's current selection. */
    public void refresh() {
        // Nothing is shown until all three are set; setChooser does not refresh, so it must come
        // before the other setters or be followed by refresh().
        if (chooser == null || handleTexts == null || listener == null) {
            return;
        }
        int count = chooser.getSelected().size();
        selectButton.setText(isAllSelected() ? R.string.chooser_unselect_all : R.string.chooser_select_all);
        selectButton.setEnabled(listener.checkSelectBtnEnable());
        // For example, 3 selected rows and the text "Delete(%d)" give "Delete(3)".
        handleButton.setText(count == 0 ? handleTexts[0] : String.format(handleTexts[1], count));
        handleButton.setEnabled(count > 0);
    }
}
