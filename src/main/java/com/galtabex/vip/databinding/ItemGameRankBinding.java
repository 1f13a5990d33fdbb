package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;

/**
 * Binding of item_game_rank, one row of the game home's top 3.
 */
public class ItemGameRankBinding extends ViewDataBinding {

    /** The row itself: its root, whose id the include replaces. */
    public final View layoutItem;
    public final TextView tvRank;
    public final TextView tvNickname;
    public final TextView tvSchoolName;
    public final TextView tvTodayWins;

    public ItemGameRankBinding(View root) {
        super(root);
        layoutItem = root;
        tvRank = root.findViewById(R.id.tv_rank);
        tvNickname = root.findViewById(R.id.tv_nickname);
        tvSchoolName = root.findViewById(R.id.tv_school_name);
        tvTodayWins = root.findViewById(R.id.tv_today_wins);
    }
}
