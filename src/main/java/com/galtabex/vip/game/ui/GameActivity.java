/*
 * Hosts a word-battle round: it creates a GamePresenter, binds its score and time info to the
 * layout, and puts a GameQuestionFragment in the content area. The fragment registers itself as
 * the question listener when attached, and questions flow from the presenter through showQuestions
 * to that listener. Score and timer updates come back through showScore, refreshTimer and
 * onAnswerSubmitted, each rebinding from the presenter. Both the title back button and the system
 * back key first ask the presenter whether quitting needs confirmation.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.common.ui.widget.dialog.CommonConfirmTipDialog;
import com.galtabex.vip.databinding.ActivityGameBinding;
import com.galtabex.vip.game.bean.GameAnswerEntity;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.presenter.GamePresenter;

public class GameActivity extends BaseDatabindingActivity<GamePresenter> implements IGameView {
    /**
     * Set in onAttachFragment. It stays null until the question fragment attaches, which is why
     * showQuestions checks it.
     */
    private GameActivity.GameQuestionListener questionFragment;
    private ActivityGameBinding binding;
    private String title = "单词对战";
    private GameQuitDialog quitDialog;


    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof GameActivity.GameQuestionListener) {
            questionFragment = (GameActivity.GameQuestionListener) fragment;
            super.onAttachFragment(fragment);
        } else {
            throw new RuntimeException("GameQuestionFragment not impletement IGameQuestion");
        }
    }

    @Override
    protected ActivityDelegate<GamePresenter> createActivityDelegate() {
        return new ActivityDelegate() {
            @Override
            public Object createPresenter() {
                return newGamePresenter();
            }

            public GamePresenter newGamePresenter() {
                return new GamePresenter(GameActivity.this);
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                GameActivity.this.binding = (ActivityGameBinding) binding;

                setupContent();
            }
        };
    }

    private void setupContent() {
        // Without question data there is nothing to play, so the activity closes before binding
        // anything.
        if (getPresenter().getQuestionEntity() == null) {
            finish();
            return;
        }
        binding.setScoreInfo(getPresenter().getScoreInfo());
        binding.setTimeInfo(getPresenter().getTimeInfo());
        binding.setScoreText(String.valueOf(GamePresenter.initialScore));
        // commit() runs the transaction later on the main thread, so the fragment is not attached
        // yet when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.game_words_content, new GameQuestionFragment()).commit();
        // A game already in progress resumes through the presenter instead of showing the first
        // questions again.
        if (isGameStarted()) {
            getPresenter().continueGame();
        } else {
            // Posting defers showQuestions to a later message instead of calling it now, while
            // questionFragment is still null and its null check would drop the questions.
            getPresenter().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showQuestions(getPresenter().getQuestionEntity());
                }
            });
        }
        // Called last, after the bindings and the fragment transaction are in place.
        getPresenter().onViewReady();
    }

    public boolean isGameStarted() {
        return getPresenter().isStarted();
    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo info = super.createTitleInfo();
        info.setBackgroundColorRes(R.color.kc_deep_purple);
        info.setTitle(title);
        info.setLeftIcon(R.drawable.btn_homepage_back);
        info.setTitleColorRes(R.color.white);
        info.setShowDivider(false);
        return info;
    }


    @Override
    public void showScore(int myScore) {

        binding.setScoreText(String.valueOf(myScore));
        binding.setScoreInfo(getPresenter().getScoreInfo());
        binding.setTimeInfo(getPresenter().getTimeInfo());
    }

    @Override
    public void showQuestions(GameQuestionEntity questionEntity) {
        if (questionFragment != null) {
            questionFragment.showQuestions(questionEntity);
        }
    }

    @Override
    public void refreshTimer() {
        this.binding.setTimeInfo(getPresenter().getTimeInfo());
    }

    public void onAnswerSubmitted(GameAnswerEntity entity) {
        // Only the score info is rebound here; the score text changes in showScore.
        getPresenter().updateScore(entity.score);
        binding.setScoreInfo(getPresenter().getScoreInfo());
    }


    @Override
    protected void onTitleBackClick() {
        if (!showQuitDialog()) {
            super.onTitleBackClick();

        }
    }

    // Shows the quit confirmation when the presenter asks for it; returns whether it was shown
    private boolean showQuitDialog() {
        boolean shouldConfirm = getPresenter().shouldConfirmQuit();
        if (shouldConfirm) {
            // Created once and reused on later back presses, keeping its listener.
            if (quitDialog == null) {
                quitDialog = new GameQuitDialog(this);
                quitDialog.setOnDialogClickListener(new CommonConfirmTipDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClick() {
                        //确定退出
                        onEvent("WordPk_PlayGame_QuitWindow_ClickQuitButton");
                        getActivity().finish();
                    }

                    @Override
                    public void cancleClick() {
                    }
                });
            }
            quitDialog.show();
        }
        // True means the dialog took over the back action, so callers skip the default back
        // handling.
        return shouldConfirm;
    }

    @Override
    public void onBackPressed() {
        if (!showQuitDialog()) {
            super.onBackPressed();
        }
    }


    /**
     * Contract the attached fragment must meet; GameQuestionFragment implements it.
     */
    public interface GameQuestionListener {
        void showQuestions(GameQuestionEntity question);
    }
}
