package com.galtabex.vip.game.ui;

import android.text.SpannableStringBuilder;
import android.view.View;

/**
 * The words list of a game as its presenter sees it.
 */
public interface GameWordsListView {

    void setErrorText(SpannableStringBuilder errorText);

    void showLoadingPage();

    void showNormalPage();

    void showNetErrPage(View.OnClickListener retryListener);
}
