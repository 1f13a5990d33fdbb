/*
 * Lists a match's answered words under a purple title bar whose right button opens the wrong-word
 * book screen. The rows come from the presenter's adapter, and the presenter pushes a formatted
 * error summary back through setErrorText.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.GameWordsListBinding;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.game.presenter.GameWordsListPresenter;

public class GameWordsListActivity extends BaseDatabindingActivity<GameWordsListPresenter> implements GameWordsListView {

    private GameWordsListBinding binding;

    @Override
    protected ActivityDelegate<GameWordsListPresenter> createActivityDelegate() {
        return new ActivityDelegate<GameWordsListPresenter>() {
            @Override
            public GameWordsListPresenter createPresenter() {
                return new GameWordsListPresenter(GameWordsListActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                binding = (GameWordsListBinding) viewDataBinding;
                // The presenter owns this adapter and updates its rows; this activity only
                // attaches it and a vertical layout manager.
                binding.wordList.setAdapter(getPresenter().getAdapter());
                binding.wordList.setLayoutManager(new LinearLayoutManager(GameWordsListActivity.this));
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game_words_list;
            }
        };
    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setBackgroundColorRes(R.color.kc_deep_purple);
        titleInfo.setTitle(getString(R.string.game_question_answer_titile));
        titleInfo.setLeftIcon(R.drawable.btn_homepage_back);
        titleInfo.setTitleColorRes(R.color.white);
        titleInfo.setShowDivider(false);
        // The right button is shown and labelled from a string resource. Tapping it starts the
        // wrong-word book activity through ActivityNavigator.
        titleInfo.setRightButton(true, R.string.game_wrong_book, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startActivity(getActivity(),GameWrongBookActivity.class);
            }
        });

        return titleInfo;
    }

    @Override
    public void setErrorText(SpannableStringBuilder errorText) {
        // Needs the binding, so it only works after finishCreateDataBinding; the builder's spans
        // are displayed as given.
        binding.errorTextView.setText(errorText);
    }
}
