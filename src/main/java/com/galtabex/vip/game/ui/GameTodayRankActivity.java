/*
 * Ranking screen with two tabs, today and total, which the presenter fills through
 * GameTodayRankView callbacks. The tabs' selected state decides both which rank the presenter
 * loads and how showMyRank words the player's own rank. Page states are shown by setting a state
 * on a local adapter and binding it as the page adapter. The ranked rows come from the presenter's
 * own adapter.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.GameTodayRankBinding;
import com.galtabex.vip.util.PreferenceHelper;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.game.presenter.GameTodayRankPresenter;
import com.galtabex.vip.lesson.lessondetail.ui.adapter.SellLessonAdapter;

public class GameTodayRankActivity extends BaseDatabindingActivity<GameTodayRankPresenter> implements View.OnClickListener, GameTodayRankView {


    private GameTodayRankBinding binding;

    /**
     * In the code shown, this adapter carries only the page state and empty-page details, not the
     * rank rows.
     */
    private SellLessonAdapter adapter = new SellLessonAdapter(3);


    @Override
    protected ActivityDelegate<GameTodayRankPresenter> createActivityDelegate() {
        return new ActivityDelegate<GameTodayRankPresenter>() {
            @Override
            public GameTodayRankPresenter createPresenter() {
                return new GameTodayRankPresenter(GameTodayRankActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                binding = (GameTodayRankBinding) viewDataBinding;
                binding.rankList.setAdapter(getPresenter().getAdapter());
                binding.rankList.setLayoutManager(new LinearLayoutManager(GameTodayRankActivity.this));
                // The nickname is read from the stored login preference, not from the presenter.
                binding.nickname.setText(PreferenceHelper.getString("login_nickname"));
                binding.backBtn.setOnClickListener(GameTodayRankActivity.this);
                binding.rankToday.setOnClickListener(GameTodayRankActivity.this);
                binding.rankTotal.setOnClickListener(GameTodayRankActivity.this);
                // Today starts selected, so showMyRank uses the today wording until the total tab
                // is clicked.
                binding.rankToday.setSelected(true);

            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game_today_rank;
            }
        };
    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setVisibility(View.GONE);
        return titleInfo;
    }

    @Override
    public void showMyRank(int rank) {
        // Callbacks that arrive before the binding exists are dropped.
        if (binding != null) {
            // The wording follows whichever tab is selected when the rank arrives. A rank of 0 or
            // below counts as no rank: for example, 12 is formatted into the today string
            // resource, while 0 shows the fixed text.
            if (binding.rankToday.isSelected()) {
                binding.myRank.setText(rank > 0 ? getString(R.string.game_my_today_rank, rank)
                        : "\u6211\u7684\u4eca\u65e5\u6392\u884c\uff1a\u6682\u65e0\u6392\u540d");
            } else {
                // On the total tab, a fixed prefix is followed by the rank, or by the fixed
                // no-rank text when the rank is 0 or less.
                binding.myRank.setText("\u6211\u7684\u603b\u6392\u884c\uff1a" + (rank > 0 ? rank : "\u6682\u65e0\u6392\u540d"));
            }
        }
    }

    @Override
    public void showTotal(int total) {
        if (binding != null) {
            binding.totalText.setText(total + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            case R.id.rank_today:
                // Selection is updated before loadRank, so showMyRank reads the new tab. The
                // underline drawable moves to the chosen tab; today loads with 1 and total loads
                // with 2.
                binding.rankToday.setSelected(true);
                binding.rankTotal.setSelected(false);
                binding.rankToday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.game_rank_title_shape);
                binding.rankTotal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                getPresenter().loadRank(1);
                break;
            case R.id.rank_total:
                binding.rankToday.setSelected(false);
                binding.rankTotal.setSelected(true);
                getPresenter().loadRank(2);
                binding.rankToday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                binding.rankTotal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.game_rank_title_shape);
                onEvent("WordPk_Home_clickTopTotal");
                break;

        }

    }

    @Override
    public void showLoadingPage() {
        // The states used are 0 for loading, 2 for network error, 1 for empty and 3 for normal.
        // Loading and error hide the content layout, and normal shows it again.
        adapter.setState(0);
        binding.setPageAdapter(adapter);
        binding.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrPage(final View.OnClickListener onClickListener) {
        adapter.setState(2);
        binding.setPageAdapter(adapter);
        binding.netErrorLayout.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        binding.contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyPage(int emptyCode, String emptyText, String emptyDesp) {
        adapter.setState(1);
        // The empty details are written before the page adapter is rebound, so the layout reads
        // the new values.
        adapter.getEmptyInfo().visible = true;
        adapter.getEmptyInfo().emptyCode = emptyCode;
        adapter.getEmptyInfo().emptyText = emptyText;
        adapter.getEmptyInfo().emptyDesp = emptyDesp;
        binding.setPageAdapter(adapter);
    }

    @Override
    public void showNormalPage() {
        adapter.setState(3);
        binding.setPageAdapter(adapter);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
