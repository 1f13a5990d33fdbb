/*
 * Shows the quiz questions inside GameActivity, which reaches it as the activity's
 * GameQuestionListener. Incoming question sets go to GameQuestionPresenter through loadQuestions.
 * The presenter drives the view through showQuestion, disableOptions and enableOptions, which
 * toggle the four bound options.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseFragment;
import com.galtabex.vip.databinding.FragmentGameQuestionLayoutBinding;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.presenter.GameQuestionPresenter;

public class GameQuestionFragment extends BaseFragment implements GameActivity.GameQuestionListener, IGameQuestionView {

    private GameQuestionEntity question;
    private FragmentGameQuestionLayoutBinding binding;

    @Override
    public com.exitedcode.supermvp.android.IAndroidPresenter createPresenter() {
        return newPresenter();
    }

    public GameQuestionPresenter newPresenter() {
        return new GameQuestionPresenter(this);
    }

    @Override
    public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
        this.binding = (FragmentGameQuestionLayoutBinding) binding;
        // The host must be a GameActivity; for a game already under way, the content stays hidden
        // until questions arrive.
        this.binding.setShowContent(!((GameActivity) getActivity()).isGameStarted());
        this.binding.setOptionsEnabled(true);
        // Gives the layout's binding expressions access to the presenter.
        this.binding.setPresenter((GameQuestionPresenter) getPresenter());
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_question_layout;
    }


    @Override
    public void showQuestion(GameQuestionEntity.Question question) {
        binding.setShowContent(true);
        binding.setOptionsEnabled(true);
        binding.setQuestion(question);
        // Each new question clears any colour or background left on the options from the previous
        // one.
        resetOptionStyles();
    }

    /**
     * Restores all four options to white text on the default background.
     */
    private void resetOptionStyles() {
        binding.tvOptionA.setTextColor(getResources().getColor(R.color.white));
        binding.tvOptionA.setBackgroundResource(R.drawable.game_question_bg);
        binding.tvOptionB.setTextColor(getResources().getColor(R.color.white));
        binding.tvOptionB.setBackgroundResource(R.drawable.game_question_bg);
        binding.tvOptionC.setTextColor(getResources().getColor(R.color.white));
        binding.tvOptionC.setBackgroundResource(R.drawable.game_question_bg);
        binding.tvOptionD.setTextColor(getResources().getColor(R.color.white));
        binding.tvOptionD.setBackgroundResource(R.drawable.game_question_bg);
    }

    @Override
    public void disableOptions() {
        binding.setOptionsEnabled(false);

    }

    @Override
    public void enableOptions() {
        // Styles are reset before enabling, so the options come back in their neutral look.
        resetOptionStyles();
        binding.setOptionsEnabled(true);
    }

    @Override
    public void showQuestions(GameQuestionEntity questionEntity) {
        // Makes the content visible before handing the whole set to the presenter.
        binding.setShowContent(true);
        ((GameQuestionPresenter) getPresenter()).loadQuestions(questionEntity);

    }
}
