/*
 * Fills the game result screen from two player beans and a result entity. setMyInfo and
 * setEnemyInfo write names and schools, and setResult compares the two scores and picks every
 * outcome image, the background and the power text from that one comparison. The buttons and the
 * QR layout are only looked up, for callers to wire.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameResultEntity;

/**
 * Binding of activity_game_result: both players, the scores, the outcome and its power change.
 */
public class GameResultBinding extends ViewDataBinding {

    public final View resultBackground;
    public final ImageView resultIcon;
    public final TextView powerText;
    public final ImageView myHead;
    public final TextView myNickname;
    public final TextView mySchool;
    public final TextView myScore;
    public final ImageView enemyHead;
    public final TextView enemyNickname;
    public final TextView enemySchool;
    public final TextView enemyScore;
    public final View btnOneMore;
    public final View btnAnswer;
    public final View btnShare;
    public final View shareQrLayout;

    public GameResultBinding(View root) {
        super(root);
        resultBackground = root.findViewById(R.id.result_background);
        resultIcon = root.findViewById(R.id.result_icon);
        powerText = root.findViewById(R.id.power_text);
        myHead = root.findViewById(R.id.my_head);
        myNickname = root.findViewById(R.id.my_nickname);
        mySchool = root.findViewById(R.id.my_school);
        myScore = root.findViewById(R.id.my_score);
        enemyHead = root.findViewById(R.id.enemy_head);
        enemyNickname = root.findViewById(R.id.enemy_nickname);
        enemySchool = root.findViewById(R.id.enemy_school);
        enemyScore = root.findViewById(R.id.enemy_score);
        btnOneMore = root.findViewById(R.id.btn_one_more);
        btnAnswer = root.findViewById(R.id.btn_answer);
        btnShare = root.findViewById(R.id.btn_share);
        shareQrLayout = root.findViewById(R.id.share_qr_layout);
    }

    public void setMyInfo(GameAskEntity.EnemyBean myInfo) {
        myNickname.setText(myInfo.getNickname());
        mySchool.setText(myInfo.getSchoolName());
    }

    public void setEnemyInfo(GameAskEntity.EnemyBean enemyInfo) {
        enemyNickname.setText(enemyInfo.getNickname());
        enemySchool.setText(enemyInfo.getSchoolName());
    }

    /** Win, draw or lose from the scores: icon, background, heads and power change (+10, +0, -10). */
    public void setResult(GameResultEntity result) {
        int my = result.myScore;
        int enemy = result.enemyScore;
        // Scores are shown as plain numbers; for example, 8 becomes "8".
        myScore.setText(String.valueOf(my));
        enemyScore.setText(String.valueOf(enemy));
        // Heads have only win and lose images, so a draw (my == enemy) shows my lose head and the
        // enemy's win head.
        myHead.setImageResource(my > enemy ? R.drawable.game_my_head_win : R.drawable.game_my_head_lose);
        enemyHead.setImageResource(my > enemy ? R.drawable.game_enemy_head_lose : R.drawable.game_enemy_head_win);
        // A three-way choice: for example, 7 against 5 gives win, 5 against 5 gives draw, and 3
        // against 5 gives lose.
        resultIcon.setImageResource(my > enemy ? R.drawable.game_result_icon_win : my == enemy ? R.drawable.game_result_icon_draw : R.drawable.game_result_icon_lose);
        resultBackground.setBackgroundResource(my > enemy ? R.drawable.game_result_bg_win : my == enemy ? R.drawable.game_result_bg_draw : R.drawable.game_result_bg_lose);
        // The change is a fixed string for each outcome, put into game_home_result_power; a 9 to 2
        // win and a 6 to 5 win both pass "+10".
        powerText.setText(getRoot().getResources().getString(R.string.game_home_result_power, my > enemy ? "+10" : my == enemy ? "+0" : "-10"));
    }
}
