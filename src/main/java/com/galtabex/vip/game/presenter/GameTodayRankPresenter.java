/*
 * Shows one of two rankings in a list: loadRank records the type, fetches that rank from the
 * server, fills the adapter and shows my own place and figure, or an empty page when no one is
 * ranked. The row binder reads the same type field to choose between today's wins and power, so
 * rows show the figure of the last requested type. The screen opens on type 1.
 */
package com.galtabex.vip.game.presenter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingRecyclerAdapter;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.databinding.ItemGameRankBinding;
import com.galtabex.vip.game.bean.GameTodayRankData;
import com.galtabex.vip.game.bean.GameUserInfo;
import com.galtabex.vip.game.ui.GameTodayRankActivity;

/**
 * Loads today's rank (by wins) or the total rank (by power) with my place in it.
 */
public class GameTodayRankPresenter extends BasePresenter {

    /**
     * Medal icons for the top three places, indexed by list position 0 to 2.
     */
    private static final int[] MEDALS = {R.drawable.game_rank_1st, R.drawable.game_rank_2nd, R.drawable.game_rank_3rd};

    private final GameTodayRankActivity activity;
    /**
     * 1 or 2 as in loadRank; set before each request and read whenever a row is bound.
     */
    private int type = 1;

    private final DataBindingRecyclerAdapter<GameUserInfo.TopBean> adapter;

    public GameTodayRankPresenter(GameTodayRankActivity activity) {
        super(activity);
        this.activity = activity;
        adapter = new DataBindingRecyclerAdapter<GameUserInfo.TopBean>(activity) {
            @Override
            protected IViewHolder<GameUserInfo.TopBean, ViewDataBinding> createViewHolder(int viewType) {
                return new IViewHolder<GameUserInfo.TopBean, ViewDataBinding>() {
                    @Override
                    public int getItemLayout() {
                        return R.layout.item_game_today_rank;
                    }

                    @Override
                    public void reset(ViewDataBinding binding) {
                    }

                    @Override
                    public void onSetView(GameUserInfo.TopBean item, ViewDataBinding binding, int position) {
                        ItemGameRankBinding row = (ItemGameRankBinding) binding;
                        // The first three rows get a medal and no number; 0 leaves every other row
                        // without an icon.
                        row.tvRank.setCompoundDrawablesWithIntrinsicBounds(position < 3 ? MEDALS[position] : 0, 0, 0, 0);
                        // Positions start at 0, so the fourth row shows 4.
                        row.tvRank.setText(position < 3 ? "" : String.valueOf(position + 1));
                        row.tvNickname.setText(item.nickname);
                        row.tvSchoolName.setText(item.schoolName);
                        // The number column shows today's wins for type 1 and power for any other
                        // type.
                        row.tvTodayWins.setText(String.valueOf(type == 1 ? item.todayWins : item.power));
                    }
                };
            }
        };
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate() {
        loadRank(1);
    }

    /** 1 today's rank, 2 the total rank. */
    public void loadRank(final int type) {
        // Stored first so rows bound from the new data use the same figure as the header.
        this.type = type;
        activity.showLoadingPage();
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameRank(type), this, new SuperRetrofit.Callback<GameTodayRankData>() {
            @Override
            public void onSuccess(GameTodayRankData data) {
                adapter.setDatas(data.getListData());
                GameTodayRankData.MyRankingBean my = data.myRanking;
                // My place and my figure follow the same type choice as the rows.
                activity.showMyRank(type == 1 ? my.todayRank : my.powerRank);
                activity.showTotal(type == 1 ? my.todayWins : my.power);
                // Emptiness is checked after setDatas, from the adapter's own count.
                if (adapter.getItemCount() == 0) {
                    activity.showEmptyPage(R.drawable.library_img_empty, getContext().getString(R.string.game_rank_empty), "");
                } else {
                    activity.showNormalPage();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.showNetErrPage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry uses the type that failed, captured as the final parameter.
                        loadRank(type);
                    }
                });
            }
        });
    }
}
