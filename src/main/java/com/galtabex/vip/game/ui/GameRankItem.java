package com.galtabex.vip.game.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galtabex.vip.R;

/**
 * Row view for a rank list. Inflated from a layout, it fills itself with the rank row.
 */
public class GameRankItem extends LinearLayout {
    public GameRankItem(Context context) {
        super(context);
    }

    public GameRankItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context);
    }

    public GameRankItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the rank row into this layout.
     */
    void inflateContent(Context context) {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_game_rank_item, this, true);
    }
}
