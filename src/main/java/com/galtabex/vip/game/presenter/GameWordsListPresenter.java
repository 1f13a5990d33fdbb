package com.galtabex.vip.game.presenter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingRecyclerAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.databinding.ItemGameWordsBinding;
import com.galtabex.vip.game.bean.GameWordsBean;
import com.galtabex.vip.game.ui.GameWordsListActivity;

import java.util.List;

/**
 * Loads a finished game's words with the right answer and mine, and counts my wrong ones.
 */
public class GameWordsListPresenter extends BasePresenter {

    /** A row of a words list: the word, the right answer and mine (red when wrong). */
    static class WordsHolder implements IViewHolder<GameWordsBean, ViewDataBinding> {
        @Override
        public int getItemLayout() {
            return R.layout.item_game_words;
        }

        @Override
        public void reset(ViewDataBinding binding) {
        }

        @Override
        public void onSetView(GameWordsBean item, ViewDataBinding binding, int position) {
            ItemGameWordsBinding row = (ItemGameWordsBinding) binding;
            // All the row's text comes from the layout's data binding on the bean; this class only
            // sets the variable.
            row.setWord(item);
            // Hidden here since this list has no selection; the wrong book's subclass turns it
            // back on in edit mode.
            row.cbSelect.setVisibility(View.GONE);
        }
    }

    private final GameWordsListActivity activity;
    private final DataBindingRecyclerAdapter<GameWordsBean> adapter;

    public GameWordsListPresenter(GameWordsListActivity activity) {
        super(activity);
        this.activity = activity;
        adapter = new DataBindingRecyclerAdapter<GameWordsBean>(activity) {
            @Override
            protected IViewHolder<GameWordsBean, ViewDataBinding> createViewHolder(int viewType) {
                return new WordsHolder();
            }
        };
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate() {
        activity.showLoadingPage();
        // The key GameResultPresenter.showAnswers fills.
        String roomNo = activity.getIntent().getStringExtra(GameResultPresenter.EXTRA_ROOM_NO);
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameWords(roomNo), this, new SuperRetrofit.Callback<List<GameWordsBean>>() {
            @Override
            public void onSuccess(List<GameWordsBean> data) {
                adapter.setDatas(data);
                int wrong = 0;
                for (GameWordsBean word : data) {
                    // A word counts as wrong when my answer differs from the right one; a missing
                    // answer of mine counts as wrong too.
                    if (!word.answer.equals(word.myAnswer)) {
                        wrong++;
                    }
                }
                String count = String.valueOf(wrong);
                // The count goes into the resource string as text, so it can be found again below.
                String text = getContext().getString(R.string.game_words_wrong_count, count);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // The first place the count's digits occur is the part coloured, e.g. for 3 wrong
                // the span covers the one character "3".
                int start = text.indexOf(count);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either end.
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.game_option_wrong, null)),
                        start, start + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.showNormalPage();
                activity.setErrorText(builder);
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.showNetErrPage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reads the room number from the intent again and reloads.
                        onCreate();
                    }
                });
            }
        });
    }
}
