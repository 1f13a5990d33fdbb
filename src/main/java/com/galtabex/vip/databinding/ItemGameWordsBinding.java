/*
 * Fills one word row: the question, the right answer and my answer, each in its format string,
 * with my answer colored right or wrong. The check box is left to callers through its public
 * field.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.bean.GameWordsBean;

/**
 * Binding of item_game_words: a word, its right answer and mine (red when wrong), and a check box.
 */
public class ItemGameWordsBinding extends ViewDataBinding {

    public final CheckBox cbSelect;
    private final TextView tvQuestion;
    private final TextView tvAnswer;
    private final TextView tvMyAnswer;

    public ItemGameWordsBinding(View root) {
        super(root);
        cbSelect = root.findViewById(R.id.cb_select);
        tvQuestion = root.findViewById(R.id.tv_question);
        tvAnswer = root.findViewById(R.id.tv_answer);
        tvMyAnswer = root.findViewById(R.id.tv_my_answer);
    }

    public void setWord(GameWordsBean word) {
        tvQuestion.setText(word.question);
        tvAnswer.setText(getRoot().getResources().getString(R.string.game_word_answer, word.answer));
        // A null answer shows the game_word_no_answer text in the format instead.
        tvMyAnswer.setText(getRoot().getResources().getString(R.string.game_word_my_answer,
                word.myAnswer == null ? getRoot().getResources().getString(R.string.game_word_no_answer) : word.myAnswer));
        // Calls equals on answer, so answer must not be null, and a null myAnswer counts as wrong;
        // the getColor overload taking a theme needs API 23 or later.
        tvMyAnswer.setTextColor(getRoot().getResources().getColor(word.answer.equals(word.myAnswer) ? R.color.game_option_right : R.color.game_option_wrong, null));
    }
}
