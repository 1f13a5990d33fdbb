package com.galtabex.vip.game.ui;

import android.text.SpannableStringBuilder;

/**
 * The words list of a game as its presenter sees it.
 */
public interface GameWordsListView {

    /**
     * The line with my wrong count, with the count in colour.
     */
    void setErrorText(SpannableStringBuilder errorText);
}
