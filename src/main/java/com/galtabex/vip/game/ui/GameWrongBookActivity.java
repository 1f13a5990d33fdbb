/*
 * Shows the words the player got wrong, with a summary count and an edit mode for selecting words.
 * The binding's editMode flag holds that mode. toggleEditMode flips the flag, relabels the title
 * bar's right button and tells the presenter to enter or leave edit mode. Reaching the normal page
 * attaches the presenter's adapter and builds the summary. setSelectedCount and quitEditMode let
 * the presenter update the selection count and leave edit mode.
 */
package com.galtabex.vip.game.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.galtabex.common.util.DensityUtil;
import com.galtabex.common.util.PriceSpanHelper;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.GameWrongBookBinding;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.game.presenter.GameWrongBookPresenter;

public class GameWrongBookActivity extends BaseDatabindingActivity<GameWrongBookPresenter> implements GameWrongBookView {
    private GameWrongBookBinding binding;
    private String title = "错题本";
    /**
     * Every right-button setup passes this one listener, so each label toggles the same mode.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GameWrongBookActivity.this.toggleEditMode();
        }
    };

    @Override
    protected ActivityDelegate<GameWrongBookPresenter> createActivityDelegate() {
        return new ActivityDelegate<GameWrongBookPresenter>() {
            @Override
            public GameWrongBookPresenter createPresenter() {
                return new GameWrongBookPresenter(GameWrongBookActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {

                binding = (GameWrongBookBinding) viewDataBinding;
                initList();
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_game_wrong_book_layout;
            }
        };
    }


    private void initList() {
        // The layout receives the presenter itself and starts out of edit mode with nothing
        // selected.
        binding.setPresenter(getPresenter());
        binding.setEditMode(false);
        binding.setSelectedCount(0);
        binding.wordList.setLayoutManager(new LinearLayoutManager(this));
        binding.wordList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showNormalPage() {
        super.showNormalPage();
        showWrongWords();


    }

    @Override
    public void showEmptyPage(int emptyCode, String emptyText, String emptyDesp) {
        super.showEmptyPage(emptyCode, emptyText, emptyDesp);
        // On the empty page the right button is hidden (first argument false), while its label
        // still follows the current mode.
        titleBar.setRightButton(false, isEditMode() ? R.string.frag_download_lesson_title_btn_cancel : R.string.frag_download_lesson_title_btn_edit, editClickListener);
        setHeaderTitle(title);
    }

    @Override
    public boolean isEditMode() {
        return binding.getEditMode();
    }

    @Override
    public void setSelectedCount(int count) {
        binding.setSelectedCount(count);
    }

    @Override
    public void quitEditMode() {
        // Set to edit mode first so the toggle below switches it off
        binding.setEditMode(true);
        toggleEditMode();
    }

    private void showWrongWords() {
        // Runs each time the normal page is shown, so the adapter and touch listener are set again
        // every time.
        binding.wordList.setAdapter(getPresenter().getAdapter());
        binding.wordList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consume touches while the list is empty
                return getPresenter().getAdapter().getDatas().size() <= 0;
            }
        });

        // The text is cleared first because appendSpan adds to the current text; without this, a
        // repeat call would stack summaries. The count is drawn at 19 dp between two 16 dp literal
        // parts, all in white.
        binding.summaryText.setText("");
        PriceSpanHelper.appendSpan(binding.summaryText,
                getResources().getColor(
                        R.color.white),
                DensityUtil.dp2px(KcApplication.instance.getAppContext(), 16),
                "我发现还有");
        PriceSpanHelper.appendSpan(binding.summaryText,
                getResources().getColor(
                        R.color.white),
                DensityUtil.dp2px(KcApplication.instance.getAppContext(), 19),
                String.valueOf(getPresenter().getWrongCount()));
        PriceSpanHelper.appendSpan(binding.summaryText,
                getResources().getColor(
                        R.color.white),
                DensityUtil.dp2px(KcApplication.instance.getAppContext(), 16),
                "个单词没有掌握");
        binding.setWrongCount(getPresenter().getWrongCount());
        // Forcing edit mode on and then toggling always leaves the list out of edit mode. The
        // presenter gets exitEditMode, and the button shows the edit label.
        binding.setEditMode(true);
        toggleEditMode();
    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setBackgroundColorRes(R.color.kc_deep_purple);
        titleInfo.setTitle(title);
        titleInfo.setLeftIcon(R.drawable.btn_homepage_back);
        titleInfo.setTitleColorRes(R.color.white);
        titleInfo.setShowDivider(false);
        return titleInfo;
    }


    public void toggleEditMode() {
        // The new mode is read back from the binding after the flip. Entering edit mode logs an
        // event and resets the selected count to 0 before the presenter switches; leaving only
        // notifies the presenter.
        binding.setEditMode(!binding.getEditMode());
        boolean isEdit = binding.getEditMode();
        titleBar.setRightButton(true, isEdit ? R.string.frag_download_lesson_title_btn_cancel : R.string.frag_download_lesson_title_btn_edit, editClickListener);
        if (isEdit) {
            onEvent("WordPk_WrongQuestion_clickEdit");
            binding.setSelectedCount(0);
            getPresenter().enterEditMode();
        } else {
            getPresenter().exitEditMode();
        }

        // The header is set again after each toggle, so it always shows the literal held in the
        // title field.
        setHeaderTitle(title);
    }
}
