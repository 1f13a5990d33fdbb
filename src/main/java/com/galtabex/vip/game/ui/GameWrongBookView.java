package com.galtabex.vip.game.ui;

/**
 * The wrong book as its presenter sees it.
 */
public interface GameWrongBookView {

    boolean isEditMode();

    /**
     * The number of words selected, sent after every tap.
     */
    void setSelectedCount(int count);

    /**
     * Leaves edit mode once the selected words are deleted.
     */
    void quitEditMode();
}
