/*
 * Game home screen: it creates a GameHomePresenter, wires the match, random, ranking and three
 * podium views to one click handler, and forwards each click to the presenter. The presenter
 * pushes profile data back through showUserInfo. That method binds the object, picks a head image
 * by grade, moves the grade marker and fills the three top-ranked rows. The title's right button
 * opens GameWrongBookActivity directly.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.ActivityGameHomeBinding;
import com.galtabex.vip.databinding.ItemGameRankBinding;
import com.galtabex.vip.game.bean.GameUserInfo;
import com.galtabex.vip.game.presenter.GameHomePresenter;

import java.util.List;

public class GameHomeActivity extends BaseDatabindingActivity<GameHomePresenter> implements View.OnClickListener, IGameHomeView {
    private ActivityGameHomeBinding binding;

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo info = super.createTitleInfo();
        info.setBackgroundColorRes(R.color.kc_deep_purple);
        info.setTitle("单词对战");
        info.setLeftIcon(R.drawable.btn_homepage_back);
        info.setTitleColorRes(R.color.white);
        info.setShowDivider(false);
        // Starts GameWrongBookActivity without going through the presenter and logs an event.
        info.setRightButton(true, R.string.game_wrong_book, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(getActivity(), GameWrongBookActivity.class);
                onEvent("WordPk_Home_clickWrongQuestion");
            }
        });
        return info;
    }

    @Override
    protected ActivityDelegate<GameHomePresenter> createActivityDelegate() {
        return new ActivityDelegate() {
            @Override
            public Object createPresenter() {
                return newGamePresenter();
            }

            public GameHomePresenter newGamePresenter() {
                return new GameHomePresenter(GameHomeActivity.this);
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game_home;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                GameHomeActivity.this.binding = (ActivityGameHomeBinding) binding;
                // All six views share this activity as their listener; onClick tells them apart by
                // view id.
                GameHomeActivity.this.binding.btnGameMatch.setOnClickListener(GameHomeActivity.this);
                GameHomeActivity.this.binding.btnGameRandom.setOnClickListener(GameHomeActivity.this);
                GameHomeActivity.this.binding.btnTodayRank.setOnClickListener(GameHomeActivity.this);
                GameHomeActivity.this.binding.item1st.getRoot().setOnClickListener(GameHomeActivity.this);
                GameHomeActivity.this.binding.item2nd.getRoot().setOnClickListener(GameHomeActivity.this);
                GameHomeActivity.this.binding.item3rd.getRoot().setOnClickListener(GameHomeActivity.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_game_random:
                getPresenter().startRandomGame();
                break;
            case R.id.btn_game_match:
                getPresenter().startMatchGame();
                break;
            case R.id.btn_today_rank:
                getPresenter().openTodayRank();
                onEvent("WordPk_Home_clickTopButton");
                break;
            // The three podium rows and the ranking button open the same ranking, differing only
            // in the logged event name.
            case R.id.item_1st:
            case R.id.item_2nd:
            case R.id.item_3rd:
                getPresenter().openTodayRank();
                onEvent("WordPk_Home_clickPeopleButton");
                break;
            default:
                break;
        }

    }

    @Override
    public void showUserInfo(GameUserInfo gameUserInfo) {
        // Default head image for grades outside 1 to 4, including 0 and negatives; grade 1 maps to
        // lv2 through grade 4 to lv5.
        int res = R.drawable.ic_game_head_lv1;
        switch (gameUserInfo.grade) {
            case 1:
                res = R.drawable.ic_game_head_lv2;
                break;
            case 2:
                res = R.drawable.ic_game_head_lv3;
                break;
            case 3:
                res = R.drawable.ic_game_head_lv4;
                break;
            case 4:
                res = R.drawable.ic_game_head_lv5;
                break;
            default:
                break;
        }

        // Uses the bar's measured width, so before the layout pass the width is 0 and the marker
        // gets no offset.
        setGradeOffset(gameUserInfo.grade);
        binding.setUserInfo(gameUserInfo);
        binding.ivGameHead.setImageResource(res);
        // Visits all three rows, so that when top3 is shorter the remaining rows are hidden.
        for (int i = 0; i < 3; i++) {
            setRankItem(i, gameUserInfo.top3);
        }


    }

    // Moves the grade marker by one fifth of 92% of the bar width per grade, relative to grade 2
    private void setGradeOffset(int grade) {
        // Example: a width of 500 gives (int)460.0 = 460, and / 5 gives 92, so grade 4 sits 184 px
        // right and grade 0 sits 184 px left. The integer division drops any remainder before
        // multiplying.
        int offset = (int) (binding.layoutGrade.getMeasuredWidth() * 0.92) / 5 * (grade - 2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.gradeIndicator.getLayoutParams();
        params.leftMargin = offset;
        binding.gradeIndicator.setLayoutParams(params);
    }

    private void setRankItem(int i, List<GameUserInfo.TopBean> top3) {
        // Indexes beyond 2 leave item null, so the method does nothing for them.
        ItemGameRankBinding item = null;
        int id = 0;
        switch (i) {
            case 0:
                item = binding.item1st;
                id = R.drawable.game_rank_1st;
                break;
            case 1:
                item = binding.item2nd;
                id = R.drawable.game_rank_2nd;
                break;
            case 2:
                item = binding.item3rd;
                id = R.drawable.game_rank_3rd;
                break;
            default:
                break;
        }
        // A null top3 leaves the rows exactly as they were, neither shown nor hidden.
        if (item != null && top3 != null) {
            if (i < top3.size()) {
                GameUserInfo.TopBean topBean = top3.get(i);
                item.layoutItem.setVisibility(View.VISIBLE);
                // Places this position's medal drawable on the left of the rank text, with no
                // other drawables.
                item.tvRank.setCompoundDrawablesWithIntrinsicBounds(id,0,0,0);
                item.tvTodayWins.setText(String.valueOf(topBean.todayWins));
                item.tvSchoolName.setText(topBean.schoolName);
                item.tvNickname.setText(topBean.nickname);
            } else {
                // Positions past the list's end are removed from layout; for example, with two
                // entries the third row goes.
                item.layoutItem.setVisibility(View.GONE);
            }
        }
    }
}
