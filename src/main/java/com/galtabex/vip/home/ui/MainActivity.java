/*
 * Hosts four tab fragments (home, my course, download, user center) under a shared header title
 * bar and a bottom panel, showing one at a time by hiding every other fragment. The tab to show
 * comes from the launching intent or saved state at creation, from onNewIntent, from bottom panel
 * clicks, from the login result in onActivityResult and from account model callbacks. Each of
 * these goes through selectTab, which updates currentTab, the bottom highlight and the header,
 * records the tab in the intent, then calls switchFragment to swap fragments and track
 * currentFragment. Action strings, taken from the "extra" value or from a VIEW URI's "action"
 * query parameter, are handed to the presenter, which also decides download icon visibility, the
 * download count and the course marker animation.
 */
package com.galtabex.vip.home.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.MainActivityBinding;
import com.galtabex.vip.common.list.ui.BottomCallback;
import com.galtabex.vip.common.model.Dispatcher;
import com.galtabex.vip.common.ui.AbsDownloadCompleteFragment;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.lesson.daylesson.ui.DayLessonActivity;
import com.galtabex.vip.download.ui.DownloadFragment;
import com.galtabex.vip.home.presenter.MainPresenter;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.UserCenterFragment;
import com.galtabex.vip.lesson.course.ui.MyCourseFragment;
import com.galtabex.vip.login.LoginActivity;

/**
 * binding and the four fragment fields are only assigned inside finishCreateDataBinding, and the
 * methods below that touch binding or the fragments rely on that having run.
 */
public class MainActivity extends BaseDatabindingActivity<MainPresenter> implements BottomCallback, MainView {
    /**
     * 底部按钮的类型
     */
    public static final int TAB_HOME = 1;
    /**
     * The tab ids double as bottom panel button ids in highlightBottomTab and as the int values
     * stored under "main_tab" in intents, bundles and saved state.
     */
    public static final int TAB_MY_COURSE = 2;
    public static final int TAB_DOWNLOAD = 3;
    public static final int TAB_USER_CENTER = 4;

    /**
     * Used when neither the intent nor the saved state carries a "main_tab" value.
     */
    public static final int TAB_DEFAULT = TAB_HOME;
    private static final String TAG = "MainActivity";

    private MainActivityBinding binding;
    private Fragment homeFragment;
    private Fragment myCourseFragment;
    private Fragment downloadFragment;
    private Fragment userCenterFragment;
    private Fragment currentFragment;
    /**
     * -1 matches no tab id, so the first selectTab call never hits its early return.
     */
    private int currentTab = -1;
    /**
     * Built on the first animation run and reused for later runs; it is cancelled in onPause.
     */
    private AnimatorSet headerAnimator;

    /**
     * 处理用户登录
     */
    private Dispatcher.ModelListener accountListener = new Dispatcher.ModelListener(getClass()) {
        // Registered on AccountManager at the end of finishCreateDataBinding and removed in
        // onDestroy. The second argument picks the outcome: an Integer is used as a tab id, any
        // other non-null value is cast to String and handed to the presenter as an action, and
        // null falls back to the home tab.
        @Override
        public void onModelChanged(Object... args) {
            int actionId = (int) args[0];
            if (args != null && args[1] != null) {
                Object o = args[1];
                if (o instanceof Integer) {
                    int tabId = (int) args[1];
                    selectTab(tabId);
                } else {
                    String action = (String) o;
                    getPresenter().handleAction(action);
                }
            } else {
                selectTab(TAB_HOME);
            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // "extra" carries an action string; resolveAction may replace it with the action from a
        // VIEW URI.
        String data = intent.getStringExtra("extra");
        int tabId = intent.getIntExtra("main_tab", TAB_HOME);
        // Refreshing here matters because selectTab returns early when my course is already the
        // current tab, so a re-delivered intent for that tab would otherwise change nothing.
        if (tabId == MainActivity.TAB_MY_COURSE && myCourseFragment != null && myCourseFragment instanceof MyCourseFragment && myCourseFragment.isAdded()) {
            ((MyCourseFragment) myCourseFragment).refresh(true);
        }
        selectTab(tabId);
        String action = resolveAction(intent, data);
        // Unlike the creation path, the action reaches the presenter here without an emptiness
        // check, so it may be null or empty.
        getPresenter().handleAction(action);
    }

    @Nullable
    private String resolveAction(Intent intent, String data) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action)) {
                        data = action;
                    }
                }
            }
        }
        return data;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The icon visibility and the download count are re-evaluated on every resume.
        updateDownloadIcon();
        getPresenter().updateDownloadCount();
        //判断是否用户已登录
        if (!AccountManager.getInstance().isLogin()) {
            //用户未登录
            binding.bottomLayout.courseMarker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in finishCreateDataBinding, so no account callbacks
        // reach this activity after destruction.
        AccountManager.getInstance().removeListener(accountListener);
    }

    public void updateDownloadIcon() {
        // The presenter decides whether the download manage icon shows; this only maps its answer
        // to VISIBLE or GONE.
        binding.headerLayout.titleBar.setDownloadManageImgVisible(getPresenter().isDownloadManageVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中底部的哪个tab
     */
    @Override
    public void onBottomPanelClick(int mainTabForIntent) {
        //当前页面不需要登录  || 用户已登录
        if ((mainTabForIntent != TAB_MY_COURSE && mainTabForIntent != TAB_DOWNLOAD) || AccountManager.getInstance().isLogin()) {
            // Only my course and download require login; every other tab id is selected directly.
            selectTab(mainTabForIntent);
        } else {
            Bundle bundle = new Bundle();
            // regFrom stays null for any tab other than the two cases, though only those two can
            // reach this branch.
            String regFrom = null;
            switch (mainTabForIntent) {
                case TAB_MY_COURSE:
                    regFrom = "4";
                    break;
                case TAB_DOWNLOAD:
                    regFrom = "5";
                    break;
                default:
                    break;
            }
            bundle.putInt("main_tab", mainTabForIntent);
            bundle.putString("reg_from", regFrom);
            // Request code 4 is matched in onActivityResult, which reads "main_tab" back from the
            // result to select the tab the user asked for.
            ActivityNavigator.startForResult(this, LoginActivity.class, bundle, 4);
            // The tab is not switched yet, so the panel is re-highlighted to the tab that is
            // actually still displayed.
            highlightBottomTab(currentTab);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in finishCreateDataBinding, where saved state takes precedence over the
        // intent.
        outState.putInt("main_tab", currentTab);
    }

    /**
     * 根据tabId选择相应的Tab
     */
    public void selectTab(final int tabId) {
        // A repeated selection of the current tab skips header setup and switchFragment entirely.
        if (currentTab == tabId) return;
        currentTab = tabId;
        // Stays 0 for the download and user center tabs, which gives them an empty title below.
        int titleResId = 0;
        highlightBottomTab(currentTab);
        switch (tabId) {
            case MainActivity.TAB_HOME:
                titleResId = R.string.tab_bottom_home;
                onEvent("Global_clickTabIndex", "Home");
                break;
            case MainActivity.TAB_MY_COURSE:
                titleResId = R.string.tab_bottom_mycourse;
                onEvent("OfflineTab_EnterMyCourseTab");
                break;
            case MainActivity.TAB_DOWNLOAD:
                onEvent("MyCourseTab_EnterOfflineTab");
                break;
            case MainActivity.TAB_USER_CENTER:
                onEvent("Global_clickTabIndex", "PersonalCenter");
                break;
        }

        //顶部显示四种不同的Title，我的课程（含筛选控件），首页展示文字或者Logo,标题
        binding.headerLayout.titleBar.setTitle(titleResId == 0 ? "" : getString(titleResId));
        // The whole title bar is hidden on the user center tab; the course view and float marker
        // appear only on my course.
        binding.headerLayout.titleBar.setVisibility(currentTab == MainActivity.TAB_USER_CENTER ? View.GONE : View.VISIBLE);
        binding.headerLayout.titleBar.setCourseViewVisible(currentTab == MainActivity.TAB_MY_COURSE ? View.VISIBLE : View.GONE);
        binding.headerLayout.floatMarker.setVisibility(currentTab == MainActivity.TAB_MY_COURSE ? View.VISIBLE : View.GONE);
        if (currentTab == MainActivity.TAB_HOME) {
            binding.headerLayout.titleBar.setImageTitleVisible(View.VISIBLE);
            binding.headerLayout.titleBar.setTextTitleVisible(View.GONE);
        } else {
            binding.headerLayout.titleBar.setImageTitleVisible(View.GONE);
            binding.headerLayout.titleBar.setTextTitleVisible(View.VISIBLE);
        }
        // Keeps the activity's own intent in step with the tab now shown.
        getIntent().putExtra("main_tab", tabId);
        switchFragment(tabId);
    }

    /**
     * 设置底部图标选中状态
     */
    private void highlightBottomTab(int tabId) {
        // The bottom panel receives the tab id itself as the button to check.
        binding.bottomLayout.bottomPanel.setBtnChecked(tabId);
    }

    @Override
    public void showHeaderSlowly() {
        //首页
        if (currentFragment != null && currentFragment instanceof HomeFragment) {
            binding.headerLayout.titleBar.setImageTitleVisible(View.VISIBLE);
        } else {
            binding.headerLayout.titleBar.setTextTitleVisible(View.VISIBLE);
        }

        //我的课程
        if (currentFragment != null && currentFragment instanceof MyCourseFragment) {
            binding.headerLayout.titleBar.setCourseViewVisible(View.VISIBLE);
            binding.headerLayout.titleBar.setNewHomeworkVisible(((MyCourseFragment) currentFragment).getNewHomeworkVisibility());
        } else {
            binding.headerLayout.titleBar.setCourseViewVisible(View.GONE);
        }

    }

    @Override
    public void dismissHeaderSlowly() {
        //首页
        if (currentFragment != null && currentFragment instanceof HomeFragment) {
            // Only hides parts: the image or text title and, on my course, the course view; the
            // new homework flag is left as it was.
            binding.headerLayout.titleBar.setImageTitleVisible(View.GONE);
        } else {
            binding.headerLayout.titleBar.setTextTitleVisible(View.GONE);
        }

        //我的课程
        if (currentFragment != null && currentFragment instanceof MyCourseFragment) {
            binding.headerLayout.titleBar.setCourseViewVisible(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 returns an action string under "extra" for the presenter.
                    String action = data.getStringExtra("extra");
                    getPresenter().handleAction(action);
                    break;
                case 3:
                    // Request code 3 asks the my course fragment to refresh.
                    if (myCourseFragment != null) {
                        ((MyCourseFragment) myCourseFragment).refresh(true);
                    }
                    break;
                case 4:
                    //由登录返回
                    if (data.getExtras() == null) {
                        return;
                    }
                    // The tab requested before login was put into the login bundle as "main_tab"
                    // by onBottomPanelClick.
                    int mainTabForIntent = data.getExtras().getInt("main_tab", TAB_HOME);
                    selectTab(mainTabForIntent);
                    // Removes "main_tab" from the returned intent once it has been used.
                    data.removeExtra("main_tab");
                    break;
            }
        }
    }

    /**
     * 跳转到制定的fragment
     */
    @Override
    public void switchFragment(int tabId) {


        // Maps the tab id to its fragment and the tag under which it is added, so initFragments
        // can find it again after recreation.
        Fragment toFragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = null;
        switch (tabId) {
            case MainActivity.TAB_HOME:
                toFragment = homeFragment;
                tag = "HomeFragment";
                break;
            case MainActivity.TAB_MY_COURSE:
                toFragment = myCourseFragment;
                // Entering my course hides the bottom course marker and notifies the presenter,
                // even when the fragment is already current and the method returns below.
                binding.bottomLayout.courseMarker.setVisibility(View.GONE);
                getPresenter().onMyCourseTabSelected();
                tag = "MyCourseFragment";
                break;
            case MainActivity.TAB_DOWNLOAD:
                toFragment = downloadFragment;
                tag = "DownloadFragment";
                break;
            case MainActivity.TAB_USER_CENTER:
                toFragment = userCenterFragment;
                tag = "UserCenterFragment";
                break;
        }
        // Selecting the fragment already shown returns before anything is hidden, and the begun
        // transaction is not committed.
        if (toFragment == currentFragment) {
            return;
        }
        if (getSupportFragmentManager().getFragments() != null) {

            // Every fragment the manager holds is hidden except AbsDownloadCompleteFragment
            // instances, which keep their visibility.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AbsDownloadCompleteFragment) {
                    continue;
                }
                transaction.hide(fragment);
            }
        }
        // A fragment not yet added is added with its tag on first use; later switches only show it
        // again.
        if (toFragment != null && !toFragment.isAdded()) {
            int containerViewId = R.id.tab_fragment_content;
            transaction.add(containerViewId, toFragment, tag);
        } else {
            transaction.show(toFragment);
        }
        // commitAllowingStateLoss lets this run after the state was saved, for example from
        // onActivityResult or onNewIntent, without throwing IllegalStateException; the change may
        // then be missing from restored state.
        transaction.commitAllowingStateLoss();
        currentFragment = toFragment;
        //分栏不同，调用private方法设置顶部时，需要根据当前的栏去设置顶部，否则顶部栏组件可见与否可能不正常

        if (currentFragment == myCourseFragment) {
            if (((MyCourseFragment) myCourseFragment).isHeaderVisible()) {
                showHeaderSlowly();
            } else {
                dismissHeaderSlowly();
            }
        }

        if (currentFragment == homeFragment) {
            if (((HomeFragment) homeFragment).isHeaderVisible()) {
                showHeaderSlowly();
            } else {
                dismissHeaderSlowly();
            }
        }
    }

    @Override
    public void updateDownloadCount(int count) {
        binding.bottomLayout.downloadTab.setDownloadCount(count);
    }

    @Override
    public void playHeaderAnimation() {

        // The marker animation runs 1000 ms later on the presenter's handler, and the presenter is
        // asked again at that point whether the marker should show.
        getPresenter().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final ImageView imageView = binding.bottomLayout.courseMarker;
                if (!getPresenter().shouldShowCourseMarker()) {
                    imageView.setVisibility(View.GONE);
                    return;
                }
                if (headerAnimator == null) {
                    // With a starting translationY of 0, the first phase scales from 0 to 1 while
                    // moving from 30 to -5 over 2000 ms. The second phase then bounces through
                    // -15, 10, -10, 5, 0 and -5 over 3000 ms with deceleration, about 5000 ms in
                    // total.
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0, 1);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0, 1);
                    float originTransY = imageView.getTranslationY();
                    ObjectAnimator translationYAnimator1 = ObjectAnimator.ofFloat(imageView, "translationY", originTransY + 30, originTransY - 5);
                    ObjectAnimator translationYAnimator2 = ObjectAnimator.ofFloat(imageView, "translationY", originTransY - 15, originTransY + 10, originTransY - 10, originTransY + 5, originTransY, originTransY - 5);


                    scaleXAnimator.setDuration(2000);
                    scaleYAnimator.setDuration(2000);
                    translationYAnimator1.setDuration(2000);

                    translationYAnimator2.setDuration(3000);
                    translationYAnimator2.setInterpolator(new DecelerateInterpolator());

                    headerAnimator = new AnimatorSet();
                    // The scale and first translation animators start together, and the bounce
                    // starts after them.
                    headerAnimator.play(scaleXAnimator).with(scaleYAnimator).with(translationYAnimator1).before(translationYAnimator2);
                }
                headerAnimator.start();
                // The marker is made visible right after the animation starts; its scale begins at
                // 0.
                imageView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * After recreation the FragmentManager restores the fragments it held, so they are looked up
     * by the same tags switchFragment adds them under. switchFragment then shows and hides these
     * existing instances instead of adding second copies.
     */
    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            //这里的fragment只是为了获取之前关取过的fragment，防止重叠
            homeFragment = fragmentManager.findFragmentByTag("HomeFragment");
            myCourseFragment = fragmentManager.findFragmentByTag("MyCourseFragment");
            downloadFragment = fragmentManager.findFragmentByTag("DownloadFragment");
            userCenterFragment = fragmentManager.findFragmentByTag("UserCenterFragment");
        }

        // Any tag not found, or any fresh start, gets a new instance that is not yet added;
        // switchFragment adds it on first selection.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (myCourseFragment == null) {
            myCourseFragment = new MyCourseFragment();
        }
        if (downloadFragment == null) {
            downloadFragment = new DownloadFragment();
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
    }

    @Override
    protected ActivityDelegate<MainPresenter> createActivityDelegate() {
        return new ActivityDelegate<MainPresenter>() {
            @Override
            public MainPresenter createPresenter() {
                return createMainPresenter();
            }

            @Override
            public int getContentLayout() {
                return R.layout.activity_main;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                // Runs before the binding is stored.
                prepareExternalFiles();
                binding = (MainActivityBinding) viewDataBinding;

                // The fragments must exist before selectTab below, because switchFragment and the
                // header logic cast and query them.
                initFragments(savedInstanceState);

                // setup bottom menu
                binding.bottomLayout.bottomPanel.setBottomCallback(MainActivity.this);

                /**
                 * 打开每日一课
                 */
                binding.headerLayout.dayLessonEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startActivity(getActivity(), DayLessonActivity.class);
                    }
                });

                binding.headerLayout.floatMarker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MyCourseFragment) myCourseFragment).onFloatMarkerClick();
                    }
                });

                // Saved state takes precedence over the launching intent, and both fall back to
                // TAB_DEFAULT.
                int mainTabForIntent = savedInstanceState == null ?
                        getIntent().getIntExtra("main_tab", TAB_DEFAULT) :
                        savedInstanceState.getInt("main_tab", TAB_DEFAULT);

                selectTab(mainTabForIntent);

                // for action
                String data = getIntent().getStringExtra("extra");
                String action = resolveAction(getIntent(), data);
                // On creation, a null or empty action is not passed to the presenter.
                if (!TextUtils.isEmpty(action)) {
                    getPresenter().handleAction(action);
                }
                removeTitleLayout();
                // The account listener is registered only after the first tab and action are
                // handled.
                AccountManager.getInstance().addListener(accountListener);
            }

            public MainPresenter createMainPresenter() {
                return new MainPresenter(MainActivity.this);
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running marker animation when the activity leaves the foreground; a later
        // playHeaderAnimation restarts the same AnimatorSet.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
    }

    private void prepareExternalFiles() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The returned directories are discarded. The call is made only from KitKat on,
                // and any exception is printed rather than allowed to interrupt creation.
                getExternalFilesDirs(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
