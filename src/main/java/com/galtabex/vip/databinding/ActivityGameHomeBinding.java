/*
 * Looks up the game home screen's views once. It exposes the buttons, the head image, the grade
 * bar, its indicator and the top-three rows for the screen to use. setUserInfo fills the private
 * nickname, school, power and today's-rank texts. Each top-three row is wrapped in its own
 * ItemGameRankBinding rooted at that row's view.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.bean.GameUserInfo;

/**
 * Binding of activity_game_home: the player's profile, the grade bar, the buttons and the top 3.
 */
public class ActivityGameHomeBinding extends ViewDataBinding {

    public final View btnGameRandom;
    public final View btnGameMatch;
    public final View btnTodayRank;
    public final ItemGameRankBinding item1st;
    public final ItemGameRankBinding item2nd;
    public final ItemGameRankBinding item3rd;
    public final ImageView ivGameHead;
    public final View layoutGrade;
    public final View gradeIndicator;
    /**
     * These text views stay private and are written only through setUserInfo.
     */
    private final TextView tvGameNickname;
    private final TextView tvGameSchool;
    private final TextView tvGamePower;
    private final TextView tvGameTodayRank;

    public ActivityGameHomeBinding(View root) {
        super(root);
        btnGameRandom = root.findViewById(R.id.btn_game_random);
        btnGameMatch = root.findViewById(R.id.btn_game_match);
        btnTodayRank = root.findViewById(R.id.btn_today_rank);
        item1st = new ItemGameRankBinding(root.findViewById(R.id.item_1st));
        item2nd = new ItemGameRankBinding(root.findViewById(R.id.item_2nd));
        item3rd = new ItemGameRankBinding(root.findViewById(R.id.item_3rd));
        ivGameHead = root.findViewById(R.id.iv_game_head);
        layoutGrade = root.findViewById(R.id.layout_grade);
        gradeIndicator = root.findViewById(R.id.grade_indicator);
        tvGameNickname = root.findViewById(R.id.tv_game_nickname);
        tvGameSchool = root.findViewById(R.id.tv_game_school);
        tvGamePower = root.findViewById(R.id.tv_game_power);
        tvGameTodayRank = root.findViewById(R.id.tv_game_today_rank);
    }

    public void setUserInfo(GameUserInfo userInfo) {
        tvGameNickname.setText(userInfo.nickname);
        tvGameSchool.setText(userInfo.schoolName);
        // Power and today's rank are formatted into the game_power and game_my_today_rank strings.
        // A null myRanking shows rank 0 instead of failing.
        tvGamePower.setText(getRoot().getResources().getString(R.string.game_power, userInfo.power));
        tvGameTodayRank.setText(getRoot().getResources().getString(R.string.game_my_today_rank,
                userInfo.myRanking == null ? 0 : userInfo.myRanking.todayRank));
    }
}
