/*
 * Binds the wrong-answer book: a summary shown only when there are wrong answers, the word list,
 * and a delete button that is on screen only in edit mode. The button's label carries the
 * selection count, and taps on it go to the presenter's deleteSelected.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.presenter.GameWrongBookPresenter;

/**
 * Binding of activity_game_wrong_book_layout: the summary, the words and, in edit mode, delete.
 */
public class GameWrongBookBinding extends ViewDataBinding {

    public final TextView summaryText;
    public final RecyclerView wordList;
    private final TextView btnDelete;
    /**
     * Kept for getEditMode; false until setEditMode runs.
     */
    private boolean editMode;

    public GameWrongBookBinding(View root) {
        super(root);
        summaryText = root.findViewById(R.id.summary_text);
        wordList = root.findViewById(R.id.word_list);
        btnDelete = root.findViewById(R.id.btn_delete);
    }

    public void setPresenter(final GameWrongBookPresenter presenter) {
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteSelected();
            }
        });
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        btnDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    public void setSelectedCount(int selectedCount) {
        btnDelete.setText(getRoot().getResources().getString(R.string.game_wrong_delete, selectedCount));
        // For example, 0 selected disables the button while its label still shows the count.
        btnDelete.setEnabled(selectedCount > 0);
    }

    public void setWrongCount(int wrongCount) {
        // A zero or negative count hides the summary.
        summaryText.setVisibility(wrongCount > 0 ? View.VISIBLE : View.GONE);
    }
}
