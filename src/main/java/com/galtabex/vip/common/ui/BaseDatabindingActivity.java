/*
 * Sets up a screen in a fixed order during onCreate. The delegate comes first and creates the
 * presenter before any view exists. Then the base layout is set, the title bar is attached, the
 * subclass layout is inflated into the content slot, and the delegate finishes the binding. The
 * presenter's onCreate runs last, so it can count on every view being in place. The content,
 * loading, empty and error views share one slot, and showPage keeps exactly one of them visible.
 * The title bar keeps its state in TitleInfo, which redraws the whole bar after every change.
 */
package com.galtabex.vip.common.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.vip.R;
import com.galtabex.vip.common.list.ui.ListMvpViewFragment;
import com.galtabex.vip.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Base of the Java screens: a title bar, the page states and the content layout bound through
 * data binding, with the presenter that the subclass's delegate creates.
 */
public abstract class BaseDatabindingActivity<P> extends AppCompatActivity {

    /** What a screen gives its base: its layout, its presenter and the binding's setup. */
    public interface ActivityDelegate<P> {
        int getContentLayout();

        P createPresenter();

        void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState);
    }

    /**
     * Null until onCreate fills it from createTitleInfo, so a subclass must not use it in field
     * initializers.
     */
    protected TitleInfo titleBar;
    private P presenter;
    private ViewDataBinding dataBinding;
    private View contentView, loadingView, emptyView, errorView;

    /**
     * Called once, at the very start of onCreate, so the delegate it returns cannot touch views in
     * createPresenter.
     */
    protected abstract ActivityDelegate<P> createActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDelegate<P> delegate = createActivityDelegate();
        // The presenter may be null, as a screen without one returns; both instanceof checks are
        // then false and no lifecycle calls are made.
        presenter = delegate.createPresenter();
        setContentView(R.layout.base_databinding_activity_layout);
        contentView = findViewById(R.id.base_content);
        loadingView = findViewById(R.id.base_loading);
        emptyView = findViewById(R.id.base_empty);
        errorView = findViewById(R.id.base_error);
        titleBar = createTitleInfo();
        // The bar is attached before the content binding, so finishCreateDataBinding can already
        // call setHeaderTitle.
        titleBar.attach(findViewById(R.id.title_layout));
        // The content layout is attached straight into base_content, so that id must name a
        // ViewGroup in the base layout.
        dataBinding = DataBindingUtil.inflate(getLayoutInflater(), delegate.getContentLayout(), (ViewGroup) contentView, true);
        delegate.finishCreateDataBinding(dataBinding, savedInstanceState);
        // This runs after the delegate's binding setup, so the presenter's onCreate sees the
        // finished views; only IAndroidPresenter presenters get these lifecycle calls.
        if (presenter instanceof IAndroidPresenter) {
            ((IAndroidPresenter) presenter).onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog opened through showLoadingDialog before the presenter's teardown runs.
        LoadingDialogUtil.dismiss();
        if (presenter instanceof IAndroidPresenter) {
            ((IAndroidPresenter) presenter).onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Called once from onCreate; override it to hand the base a TitleInfo subclass.
     */
    public TitleInfo createTitleInfo() {
        return new TitleInfo();
    }

    public P getPresenter() {
        return presenter;
    }

    public ViewDataBinding getDataBinding() {
        return dataBinding;
    }

    public Activity getActivity() {
        return this;
    }

    public void setHeaderTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * The TitleInfo keeps its reference to the removed bar, so later setters update a view that is
     * no longer shown; a second call finds no bar and does nothing.
     */
    public void removeTitleLayout() {
        View title = findViewById(R.id.title_layout);
        if (title != null) {
            ((ViewGroup) title.getParent()).removeView(title);
        }
    }

    /** Back goes to the shown fragment first; the screen goes back only when the fragment does not use it. */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Starts from the last fragment in the list; a null list gives i = -1, which skips the
        // loop and goes straight to the default back.
        for (int i = fragments == null ? -1 : fragments.size() - 1; i >= 0; i--) {
            Fragment shown = fragments.get(i);
            // Only the first visible fragment found from the end is asked; the break below stops
            // the search there, even if it does not use the press.
            if (shown.getView() != null && shown.getView().getVisibility() == View.VISIBLE) {
                // Only BaseFragment and ListMvpViewFragment can take the press; a visible fragment
                // of any other type falls through to the default back.
                if (shown instanceof BaseFragment ? ((BaseFragment) shown).onBackPressed()
                        : shown instanceof ListMvpViewFragment && ((ListMvpViewFragment) shown).onBackPressed()) {
                    return;
                }
                break;
            }
        }
        super.onBackPressed();
    }

    /**
     * TitleInfo.attach wires the bar's back button here; override this to handle that button
     * differently from the system back key.
     */
    protected void onTitleBackClick() {
        finish();
    }

    public void showLoadingPage() {
        showPage(loadingView);
    }

    public void showNormalPage() {
        showPage(contentView);
    }

    public void showEmptyPage(int imageRes, String text, String desc) {
        ((ImageView) findViewById(R.id.base_empty_image)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.base_empty_text)).setText(text);
        ((TextView) findViewById(R.id.base_empty_desc)).setText(desc);
        showPage(emptyView);
    }

    /**
     * The whole error view becomes the retry target, and passing null removes the previous
     * listener.
     */
    public void showNetErrPage(View.OnClickListener retryListener) {
        errorView.setOnClickListener(retryListener);
        showPage(errorView);
    }

    /**
     * For example, showPage(loadingView) makes the loading view VISIBLE and the other three GONE,
     * so hidden pages take no space; a view that is not one of the four hides them all.
     */
    private void showPage(View page) {
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            view.setVisibility(view == page ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadingDialog() {
        LoadingDialogUtil.show(this);
    }

    public void showLoadingDialog(int strRes) {
        LoadingDialogUtil.show(this, strRes);
    }

    public void dismissLoadingDialog() {
        LoadingDialogUtil.dismiss();
    }

    public void onEvent(String event) {
        MobclickAgent.onEvent(this, event);
    }

    public void onEvent(String event, String label) {
        MobclickAgent.onEvent(this, event, label);
    }

    /**
     * The title bar's content; once attached to the bar, each setter shows at once.
     */
    public class TitleInfo {
        /**
         * Null until attach; setters called before that only store their values, and attach's
         * apply then shows them all at once.
         */
        private View bar;
        private String title = "";
        private int visibility = View.VISIBLE;
        private int backgroundColorRes = R.color.title_bar_background;
        private int titleColorRes = R.color.title_text;
        /**
         * Zero means no icon, in which case the back button shows its text instead.
         */
        private int leftIcon;
        private boolean showDivider = true;
        private boolean rightButtonVisible, rightIconVisible;
        private int rightButtonRes, rightIconRes;
        private View.OnClickListener rightButtonListener, rightIconListener;

        void attach(View bar) {
            this.bar = bar;
            bar.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBackClick();
                }
            });
            apply();
        }

        /**
         * Rewrites every part of the bar from the fields, so the order in which the setters are
         * called never matters.
         */
        private void apply() {
            if (bar == null) {
                return;
            }
            bar.setVisibility(visibility);
            bar.setBackgroundResource(backgroundColorRes);
            TextView titleText = bar.findViewById(R.id.title_text);
            titleText.setText(title);
            // The two-argument getColor needs API level 23 or later.
            titleText.setTextColor(getResources().getColor(titleColorRes, null));
            TextView back = bar.findViewById(R.id.title_back);
            back.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
            // The back button shows one or the other: with leftIcon 0 it has no drawable and shows
            // the back text, and with an icon its text is empty.
            back.setText(leftIcon == 0 ? getString(R.string.title_back) : "");
            bar.findViewById(R.id.title_divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);
            TextView rightText = bar.findViewById(R.id.title_right_text);
            rightText.setVisibility(rightButtonVisible ? View.VISIBLE : View.GONE);
            rightText.setTextColor(getResources().getColor(titleColorRes, null));
            // A resource of 0 leaves the text already on the view, for example the text from the
            // layout.
            if (rightButtonRes != 0) {
                rightText.setText(rightButtonRes);
            }
            // The listener is set even while the button is hidden, and null clears it.
            rightText.setOnClickListener(rightButtonListener);
            ImageView rightIcon = bar.findViewById(R.id.title_right_icon);
            rightIcon.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);
            if (rightIconRes != 0) {
                rightIcon.setImageResource(rightIconRes);
            }
            rightIcon.setOnClickListener(rightIconListener);
        }

        public void setTitle(String title) {
            this.title = title;
            apply();
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
            apply();
        }

        public void setBackgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            apply();
        }

        public void setTitleColorRes(int colorRes) {
            this.titleColorRes = colorRes;
            apply();
        }

        public void setLeftIcon(int drawableRes) {
            this.leftIcon = drawableRes;
            apply();
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            apply();
        }

        public void setRightButton(boolean visible, int stringRes, View.OnClickListener listener) {
            this.rightButtonVisible = visible;
            this.rightButtonRes = stringRes;
            this.rightButtonListener = listener;
            apply();
        }

        public void setRightIcon(boolean visible, int drawableRes, View.OnClickListener listener) {
            this.rightIconVisible = visible;
            this.rightIconRes = drawableRes;
            this.rightIconListener = listener;
            apply();
        }
    }
}
