/*
 * Steps through one game's questions: showNext shows the first one not yet answered, and
 * selectOption marks it, colours the tapped option and sends it. Once the server accepts, its
 * reply goes to the game screen and showNext runs again a second later. loadQuestions must run
 * first, or taps are ignored.
 */
package com.galtabex.vip.game.presenter;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.game.bean.GameAnswerEntity;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.ui.GameActivity;
import com.galtabex.vip.game.ui.GameQuestionFragment;
import com.galtabex.vip.util.ToastUtil;

/**
 * Shows the game's questions one at a time. A tapped option is marked right or wrong at once, the
 * server checks and scores it, and a moment later the next unanswered question comes.
 */
public class GameQuestionPresenter extends BasePresenter {

    private static final long NEXT_DELAY = 1000;

    private final GameQuestionFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GameQuestionEntity entity;
    /**
     * Null until loadQuestions; after the last answer it stays on that answered question, so taps
     * do nothing.
     */
    private GameQuestionEntity.Question question;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public GameQuestionPresenter(GameQuestionFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void loadQuestions(GameQuestionEntity entity) {
        this.entity = entity;
        showNext();
    }

    /** The option at position (0 to 3, A to D) was tapped. */
    public void selectOption(TextView option, int position) {
        if (question == null || question.isAnswer) {
            return;
        }
        // Kept in a final local, so the callbacks change this question even if another is current
        // by then.
        final GameQuestionEntity.Question answered = question;
        // Set before the request, so more taps return early while it runs; reset on failure so the
        // user can try again.
        answered.isAnswer = true;
        answered.mySelect = position;
        fragment.disableOptions();
        // Right or wrong is judged locally from answerIndex, not from the server reply.
        option.setBackgroundResource(position == answered.answerIndex ? R.drawable.game_option_right : R.drawable.game_option_wrong);
        // Sends the answer's own index from the answers list, not its on-screen position.
        SuperRetrofit.request(SuperRetrofit.getApiService().answerGame(entity.roomNo, answered.index, answered.answers.get(position).index),
                this, new SuperRetrofit.Callback<GameAnswerEntity>() {
                    @Override
                    public void onSuccess(GameAnswerEntity data) {
                        // The fragment may be detached by the time the reply comes; then nothing
                        // is passed on or scheduled.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        ((GameActivity) fragment.getActivity()).onAnswerSubmitted(data);
                        handler.postDelayed(next, NEXT_DELAY);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        answered.isAnswer = false;
                        ToastUtil.show(getContext(), msg);
                        fragment.enableOptions();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops a pending showNext from reaching a destroyed view.
        handler.removeCallbacks(next);
    }

    private void showNext() {
        // Goes in list order; once all are answered nothing new is shown.
        for (GameQuestionEntity.Question q : entity.questions) {
            if (!q.isAnswer) {
                question = q;
                fragment.showQuestion(q);
                return;
            }
        }
    }
}
