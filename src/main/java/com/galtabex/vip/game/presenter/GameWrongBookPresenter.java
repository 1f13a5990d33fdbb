/*
 * Lists the words the server keeps as wrong answers and lets the user pick some and delete them.
 * Selection lives in the selected list and the editMode flag; each row reads both when bound, so
 * every change to them is followed by notifyDataSetChanged. A delete sends the picked words'
 * questions, then leaves edit mode and reloads the list from the server.
 */
package com.galtabex.vip.game.presenter;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingRecyclerAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.databinding.ItemGameWordsBinding;
import com.galtabex.vip.game.bean.GameWordsBean;
import com.galtabex.vip.game.ui.GameWrongBookActivity;
import com.galtabex.vip.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The words I got wrong; in edit mode a tap selects a word and the selected ones can be deleted.
 */
public class GameWrongBookPresenter extends BasePresenter {

    private final GameWrongBookActivity activity;
    /**
     * Holds the beans picked in edit mode, matched by the bean's equals, and cleared whenever edit
     * mode is switched on or off.
     */
    private final List<GameWordsBean> selected = new ArrayList<>();
    private boolean editMode;

    private final DataBindingRecyclerAdapter<GameWordsBean> adapter;

    public GameWrongBookPresenter(GameWrongBookActivity activity) {
        super(activity);
        this.activity = activity;
        adapter = new DataBindingRecyclerAdapter<GameWordsBean>(activity) {
            @Override
            protected IViewHolder<GameWordsBean, ViewDataBinding> createViewHolder(int viewType) {
                // Reuses the plain words row and adds the select box on top.
                return new GameWordsListPresenter.WordsHolder() {
                    @Override
                    public void onSetView(final GameWordsBean item, ViewDataBinding binding, int position) {
                        super.onSetView(item, binding, position);
                        ItemGameWordsBinding row = (ItemGameWordsBinding) binding;
                        // The box shows only in edit mode and is ticked when the bean is in
                        // selected.
                        row.cbSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
                        row.cbSelect.setChecked(selected.contains(item));
                        row.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // remove returns false when the word was not picked, so one tap
                                // toggles it; outside edit mode nothing changes but the count is
                                // still reported.
                                if (editMode && !selected.remove(item)) {
                                    selected.add(item);
                                }
                                // Redraws all rows so the box states match selected.
                                adapter.notifyDataSetChanged();
                                activity.setSelectedCount(selected.size());
                            }
                        });
                    }
                };
            }
        };
    }

    public DataBindingRecyclerAdapter<GameWordsBean> getAdapter() {
        return adapter;
    }

    public int getWrongCount() {
        // Counts the words now in the adapter, which is the last loaded list.
        return adapter.getDatas().size();
    }

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        activity.showLoadingPage();
        SuperRetrofit.request(SuperRetrofit.getApiService().getWrongBook(), this, new SuperRetrofit.Callback<List<GameWordsBean>>() {
            @Override
            public void onSuccess(List<GameWordsBean> data) {
                adapter.setDatas(data);
                // An empty list shows the empty page instead of the list.
                if (data.isEmpty()) {
                    activity.showEmptyPage(R.drawable.library_img_empty, getContext().getString(R.string.game_wrong_book_empty), "");
                } else {
                    activity.showNormalPage();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.showNetErrPage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load();
                    }
                });
            }
        });
    }

    public void enterEditMode() {
        setEditMode(true);
    }

    public void exitEditMode() {
        setEditMode(false);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Selection never outlives a switch of mode, so entering edit mode starts with nothing
        // picked.
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    /** Deletes the selected words from the wrong book, then shows the book again. */
    public void deleteSelected() {
        // With nothing picked no request is sent.
        if (selected.isEmpty()) {
            return;
        }
        List<String> words = new ArrayList<>();
        for (GameWordsBean word : selected) {
            // Each word is sent by its question text, joined with commas, e.g. two words "apple"
            // and "pear" give "apple,pear".
            words.add(word.question);
        }
        activity.showLoadingDialog();
        SuperRetrofit.request(SuperRetrofit.getApiService().deleteWrongWords(TextUtils.join(",", words)), this, new SuperRetrofit.Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                activity.dismissLoadingDialog();
                // On success the screen is told to leave edit mode and the book is loaded again,
                // so deleted words drop out.
                activity.quitEditMode();
                load();
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.dismissLoadingDialog();
                // On failure the selection and edit mode stay, so the user can try again.
                ToastUtil.show(getContext(), msg);
            }
        });
    }
}
