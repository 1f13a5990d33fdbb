/*
 * Opponent-matching screen: the presenter supplies the player's info, title and match data. The
 * activity collects a four-character room code in a hidden-cursor input that is mirrored into four
 * bound slots. Each change is reported to the presenter, and the fourth character locks the input,
 * hides the keyboard and asks the presenter to complete the code. The presenter later calls
 * showCounter and showOpponent, and leaving by either back path stops matching first.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.galtabex.vip.R;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.ActivityGameMatchBinding;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.presenter.GameMatchPresenter;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class GameMatchActivity extends BaseDatabindingActivity<GameMatchPresenter> implements IGameMatchView {

    private ActivityGameMatchBinding binding;
    private String title = "单词PK";
    /**
     * Reused list of exactly four slot strings, rebuilt on every text change and bound to the
     * layout.
     */
    private List<String> inputChars = new ArrayList<>();

    @Override
    protected ActivityDelegate<GameMatchPresenter> createActivityDelegate() {
        return new ActivityDelegate() {
            @Override
            public Object createPresenter() {
                return newMatchPresenter();
            }

            public GameMatchPresenter newMatchPresenter() {
                return new GameMatchPresenter(GameMatchActivity.this);
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game_match;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                GameMatchActivity.this.binding = (ActivityGameMatchBinding) binding;
                setupInput();
            }
        };
    }

    private void setupInput() {
        // Without the player's info the screen cannot be filled, so it closes before any binding.
        if (getPresenter().getMyInfo() == null) {
            getActivity().finish();
            return;
        }
        title = getPresenter().getTitle();
        setHeaderTitle(title);

        // The layout gets a three-state value: false when the presenter is auto-matching, null
        // otherwise, and true once showOpponent runs.
        binding.setMatched(getPresenter().isAutoMatch() ? false : null);
        binding.setCountText(String.valueOf(GameMatchPresenter.initialCount));
        binding.setMyInfo(getPresenter().getMyInfo());
        // An empty opponent whose name getters return empty strings, shown until a real one
        // arrives.
        binding.setEnemy(new GameAskEntity.EnemyBean());
        binding.setMatchData(getPresenter().getMatchData());
        binding.etInput.setCursorVisible(false);
        binding.etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputChars.clear();
                for (int i = 0; i < 4; i++) {
                    // Example: the text "12" gives the slots "1", "2", "" and ""; characters past
                    // the fourth are not shown.
                    inputChars.add(i, (s.length() > 0 && s.length() > i) ? String.valueOf(s.charAt(i)) : "");
                }
                binding.setInputChars(inputChars);
                // Clearing the field rebuilds the slots but notifies nothing and leaves the
                // matched state unchanged.
                if (s.length() > 0) {
                    if (s.length() == 4) {
                        // Dropping the key listener stops further typing once four characters are
                        // in.
                        binding.etInput.setKeyListener(null);
                        hideInputKeyboard();
                        getPresenter().onCodeComplete();
                    } else {
                        getPresenter().onCodeChanged();

                    }
                    // A complete code marks matching as pending with false; any shorter code
                    // resets it to null.
                    binding.setMatched(s.length() == 4 ? false : null);
                }
            }
        });

        if (getPresenter() != null) {
            // The keyboard is raised on open only in code-entry mode.
            if (getPresenter().isCodeInput()) {
                KeyboardUtil.showKeyboard(binding.etInput);
            }
        }
    }

    @Override
    protected void onTitleBackClick() {
        closeInput();
        super.onTitleBackClick();
    }

    private void closeInput() {
        if (getPresenter() != null) {
            // Matching is stopped on both back paths before the default navigation runs.
            getPresenter().stopMatch();
            if (getPresenter().isCodeInput()) {
                KeyboardUtil.hideKeyboard(binding.etInput);
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeInput();
        super.onBackPressed();
    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo info = super.createTitleInfo();
        info.setBackgroundColorRes(R.color.kc_deep_purple);
        info.setTitle(title);
        info.setLeftIcon(R.drawable.btn_homepage_back);
        info.setTitleColorRes(R.color.white);
        info.setShowDivider(false);
        return info;
    }

    @Override
    public void showCounter(int totalCount) {
        binding.setCountText(String.valueOf(totalCount));
    }

    @Override
    public String getInputText() {
        // Trimmed, so surrounding spaces don't count toward the code.
        return binding.etInput.getText().toString().trim();
    }

    @Override
    public void showOpponent(GameAskEntity.EnemyBean enemy) {
        // Sets the three-state flag to true and swaps the placeholder for the real opponent.
        binding.setMatched(true);
        binding.setEnemy(enemy);
        hideInputKeyboard();
    }

    private void hideInputKeyboard() {
        // Guards against calls made before the binding exists.
        if (binding != null && binding.etInput != null) {
            KeyboardUtil.hideKeyboard(binding.etInput);
        }
    }
}
