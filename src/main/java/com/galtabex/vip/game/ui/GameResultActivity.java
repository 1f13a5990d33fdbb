/*
 * Shows the outcome of a word match between the player and an opponent, and renders a share image
 * of it. The presenter is created against this activity, and the delegate supplies the layout and
 * wires the three buttons. The showResult callback stores both players and the result and binds
 * them to the layout. createShareBitmap rebuilds the same layout off-screen from those stored
 * fields, so it relies on showResult having run first. Each button click goes to the presenter and
 * is logged as an analytics event.
 */
package com.galtabex.vip.game.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.databinding.GameResultBinding;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameResultEntity;
import com.galtabex.vip.game.presenter.GameResultPresenter;
import com.galtabex.vip.util.ActivityResumeHelper;

public class GameResultActivity extends BaseDatabindingActivity<GameResultPresenter> implements View.OnClickListener, ResultView {
    private GameResultBinding binding;

    /**
     * These fields are set only by showResult. Until then they are null, and createShareBitmap
     * dereferences them.
     */
    private GameAskEntity.EnemyBean myBean;
    private GameAskEntity.EnemyBean enemyBean;
    private GameResultEntity result;

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setBackgroundColorRes(R.color.kc_deep_purple);
        titleInfo.setLeftIcon(R.drawable.btn_homepage_back);
        titleInfo.setTitleColorRes(R.color.white);
        titleInfo.setShowDivider(false);
        return titleInfo;
    }

    @Override
    protected ActivityDelegate<GameResultPresenter> createActivityDelegate() {
        return new ActivityDelegate<GameResultPresenter>() {
            @Override
            public GameResultPresenter createPresenter() {
                return new GameResultPresenter(GameResultActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                // Runs once the content view is inflated; the click handlers and showResult both
                // depend on this binding.
                binding=(GameResultBinding)viewDataBinding;
                binding.btnAnswer.setOnClickListener(GameResultActivity.this);
                binding.btnOneMore.setOnClickListener(GameResultActivity.this);
                binding.btnShare.setOnClickListener(GameResultActivity.this);
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game_result;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityResumeHelper.onActivityResume();
    }

    @Override
    public void showResult(GameAskEntity.EnemyBean me, GameAskEntity.EnemyBean enemy, GameResultEntity result) {
        this.myBean=me;
        this.enemyBean=enemy;
        this.result=result;
        binding.setMyInfo(myBean);
        binding.setEnemyInfo(enemyBean);
        binding.setResult(result);

    }

    @Override
    public Bitmap createShareBitmap() {
        // Creates a second, detached copy of the result layout with no parent, so the visible
        // screen is left untouched. Data-binding setters schedule their view updates rather than
        // applying them at once, so every field drawn into the bitmap is also set directly below.
        GameResultBinding shareBinding=DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_game_result,null,false);
        shareBinding.setResult(result);
        shareBinding.setEnemyInfo(enemyBean);
        shareBinding.setMyInfo(myBean);
        shareBinding.btnShare.setVisibility(View.GONE);
        shareBinding.btnAnswer.setVisibility(View.GONE);
        shareBinding.btnOneMore.setVisibility(View.GONE);

        // Scores are compared as ints. A win such as 8 vs 5 picks the win icon and win background
        // and a "+10" power text. A draw such as 5 vs 5 picks the draw icon and background and
        // "+0". A loss such as 3 vs 8 picks the lose set and "-10".
        int myScore = result.myScore.intValue();
        int enemyScore = result.enemyScore.intValue();

        // The enemy loses when I score more; otherwise its head shows the winning image.
        shareBinding.enemyHead.setImageResource(myScore>enemyScore?R.drawable.game_enemy_head_lose:R.drawable.game_enemy_head_win);
        // The heads test only myScore > enemyScore, so on a draw such as 6 vs 6 my head takes the
        // lose image and the enemy head takes the win image.
        shareBinding.myHead.setImageResource(myScore>enemyScore?R.drawable.game_my_head_win:R.drawable.game_my_head_lose);
        shareBinding.enemyNickname.setText(enemyBean.nickname);
        shareBinding.enemySchool.setText(enemyBean.schoolName);
        shareBinding.enemyScore.setText(result.enemyScore+"");

        shareBinding.myNickname.setText(myBean.nickname);
        shareBinding.mySchool.setText(myBean.schoolName);
        shareBinding.myScore.setText(result.myScore+"");
        shareBinding.resultIcon.setImageResource(myScore>enemyScore?R.drawable.game_result_icon_win:myScore==enemyScore?R.drawable.game_result_icon_draw:R.drawable.game_result_icon_lose);
        shareBinding.powerText.setText(myScore>enemyScore    ?getString(R.string.game_home_result_power,"+10")
                                                                    :myScore==enemyScore?getString(R.string.game_home_result_power, "+0")
                                                                                                    :getString(R.string.game_home_result_power,"-10"));
        shareBinding.resultBackground.setBackgroundResource(myScore>enemyScore?R.drawable.game_result_bg_win:myScore==enemyScore?R.drawable.game_result_bg_draw:R.drawable.game_result_bg_lose);

        // The QR block is made visible only in this share copy.
        shareBinding.shareQrLayout.setVisibility(View.VISIBLE);
        View rootview=shareBinding.getRoot();
        rootview.setDrawingCacheEnabled(true);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Width is forced to the screen width and height is left unspecified, so the view measures
        // to its full content height rather than the screen height. The layout call then gives it
        // real bounds, so the drawing cache has a size to render.
        rootview.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        rootview.layout(0, 0, rootview.getMeasuredWidth(), rootview.getMeasuredHeight());
        rootview.buildDrawingCache();
        return rootview.getDrawingCache();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_one_more:
                // In each case the presenter action runs first, then an event is logged under a
                // fixed name.
                getPresenter().playAgain();
                onEvent("WordPk_GameResults_ClickAgainButton");
                break;
            case R.id.btn_answer:
                getPresenter().showAnswers();
                onEvent("WordPk_GameResults_ClickAnswerButton");
                break;
            case R.id.btn_share:
                getPresenter().share();
                onEvent("WordPk_GameResults_ClickGameShareButton");
                break;
        }
    }
}
