/*
 * Binds the match screen's views and switches them between three states through setMatched: typing
 * a room code, waiting with a countdown, and matched with the opponent shown. The code area
 * appears only for a code game, and its four boxes are filled from the typed characters. The
 * player's and the opponent's names and schools both come from EnemyBean values.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.presenter.GameMatchPresenter;

import java.util.List;

/**
 * Binding of activity_game_match: the room code boxes, the countdown, me and the opponent.
 */
public class ActivityGameMatchBinding extends ViewDataBinding {

    public final EditText etInput;
    private final View layoutCode;
    private final TextView tvMatchTip;
    private final TextView tvCount;
    private final TextView tvMyNickname;
    private final TextView tvMySchool;
    private final View layoutEnemy;
    private final TextView tvEnemyNickname;
    private final TextView tvEnemySchool;
    /**
     * The four code boxes in display order; setInputChars fills them by index.
     */
    private final TextView[] codeChars;

    public ActivityGameMatchBinding(View root) {
        super(root);
        etInput = root.findViewById(R.id.et_input);
        layoutCode = root.findViewById(R.id.layout_code);
        tvMatchTip = root.findViewById(R.id.tv_match_tip);
        tvCount = root.findViewById(R.id.tv_count);
        tvMyNickname = root.findViewById(R.id.tv_my_nickname);
        tvMySchool = root.findViewById(R.id.tv_my_school);
        layoutEnemy = root.findViewById(R.id.layout_enemy);
        tvEnemyNickname = root.findViewById(R.id.tv_enemy_nickname);
        tvEnemySchool = root.findViewById(R.id.tv_enemy_school);
        codeChars = new TextView[]{root.findViewById(R.id.tv_code_1), root.findViewById(R.id.tv_code_2),
                root.findViewById(R.id.tv_code_3), root.findViewById(R.id.tv_code_4)};
    }

    /** null: typing the code; false: matching, with the countdown; true: matched. */
    public void setMatched(Boolean matched) {
        tvCount.setVisibility(Boolean.FALSE.equals(matched) ? View.VISIBLE : View.GONE);
        // The opponent block is INVISIBLE rather than GONE until matched, so it keeps its space
        // and the layout does not shift when it appears.
        layoutEnemy.setVisibility(Boolean.TRUE.equals(matched) ? View.VISIBLE : View.INVISIBLE);
        // null gives the code hint, false the matching text and true the matched text. The null
        // check comes first, so matched is never unboxed while null.
        int tip = matched == null ? R.string.game_code_hint : matched ? R.string.game_matched : R.string.game_matching;
        tvMatchTip.setText(tip);
    }

    public void setCountText(String countText) {
        tvCount.setText(countText);
    }

    public void setMyInfo(GameAskEntity.EnemyBean myInfo) {
        tvMyNickname.setText(myInfo.getNickname());
        tvMySchool.setText(myInfo.getSchoolName());
    }

    public void setEnemy(GameAskEntity.EnemyBean enemy) {
        tvEnemyNickname.setText(enemy.getNickname());
        tvEnemySchool.setText(enemy.getSchoolName());
    }

    /** A random game has no code to type. */
    public void setMatchData(GameAskEntity matchData) {
        layoutCode.setVisibility(matchData.type == GameMatchPresenter.TYPE_CODE ? View.VISIBLE : View.GONE);
    }

    public void setInputChars(List<String> inputChars) {
        for (int i = 0; i < codeChars.length; i++) {
            // Reads exactly four entries, so inputChars must hold at least four items; a shorter
            // list throws IndexOutOfBoundsException.
            codeChars[i].setText(inputChars.get(i));
        }
    }
}
