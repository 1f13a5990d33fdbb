/*
 * Looks up the wrong-answer count text and the word list once from the root; callers set
 * everything shown in them through these fields.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of activity_game_words_list: the count of wrong answers and the words.
 */
public class GameWordsListBinding extends ViewDataBinding {

    public final TextView errorTextView;
    public final RecyclerView wordList;

    public GameWordsListBinding(View root) {
        super(root);
        errorTextView = root.findViewById(R.id.error_text_view);
        wordList = root.findViewById(R.id.word_list);
    }
}
