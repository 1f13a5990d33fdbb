/*
 * Shows one quiz question: setQuestion writes the subject and labels four options A to D, and
 * setPresenter makes each option report its index when tapped. The options array fixes the order 0
 * to 3 that both the labels and the clicks use, so label A and index 0 always mean the same
 * answer.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.presenter.GameQuestionPresenter;

/**
 * Binding of fragment_game_question_layout: a word and its options A to D, each handing its tap
 * to the presenter.
 */
public class FragmentGameQuestionLayoutBinding extends ViewDataBinding {

    public final TextView tvOptionA;
    public final TextView tvOptionB;
    public final TextView tvOptionC;
    public final TextView tvOptionD;
    private final TextView[] options;
    private final View layoutContent;
    private final TextView tvSubject;

    public FragmentGameQuestionLayoutBinding(View root) {
        super(root);
        tvOptionA = root.findViewById(R.id.tv_option_a);
        tvOptionB = root.findViewById(R.id.tv_option_b);
        tvOptionC = root.findViewById(R.id.tv_option_c);
        tvOptionD = root.findViewById(R.id.tv_option_d);
        // The order here ties each view to its letter and to the position handed to the presenter.
        options = new TextView[]{tvOptionA, tvOptionB, tvOptionC, tvOptionD};
        layoutContent = root.findViewById(R.id.layout_content);
        tvSubject = root.findViewById(R.id.tv_subject);
    }

    public void setShowContent(boolean showContent) {
        // INVISIBLE keeps the content's space while it is hidden.
        layoutContent.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOptionsEnabled(boolean optionsEnabled) {
        for (TextView option : options) {
            option.setEnabled(optionsEnabled);
        }
    }

    public void setPresenter(final GameQuestionPresenter presenter) {
        for (int i = 0; i < options.length; i++) {
            // Copied to a final local so each listener keeps its own index.
            final int position = i;
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped view with its index; for example, tapping option C gives
                    // position 2.
                    presenter.selectOption((TextView) v, position);
                }
            });
        }
    }

    public void setQuestion(GameQuestionEntity.Question question) {
        tvSubject.setText(question.subject);
        for (int i = 0; i < options.length; i++) {
            // Needs at least four answers, or get throws; for example, i=1 gives 'B' and the text
            // "B. " followed by the second answer's content.
            options[i].setText((char) ('A' + i) + ". " + question.answers.get(i).content);
        }
    }
}
