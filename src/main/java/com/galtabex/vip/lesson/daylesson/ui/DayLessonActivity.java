/*
 * Shows a month calendar and the lesson list for the chosen day, with the presenter supplying the
 * calendar day adapter, calendar listener, list adapter and item click listener. The activity
 * implements DayLessonView so the presenter can switch the empty and loading views, read the
 * calendar's current date, refresh the month title and ask before using mobile data. Sharing swaps
 * the normal header for a share header and footer, renders the root view into a bitmap, sends it
 * to WeChat or Weibo, and restores the layout 200 ms after the share ends. Every view method reads
 * binding, so they need finishCreateDataBinding to have run first.
 */
package com.galtabex.vip.lesson.daylesson.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galtabex.common.util.NetworkUtil;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.DialogDaylessonHelpBinding;
import com.galtabex.vip.databinding.LayoutDaylessonBinding;
import com.galtabex.vip.util.LoadingDialogUtil;
import com.galtabex.vip.util.ShareUtils;
import com.galtabex.vip.util.ToastUtil;
import com.galtabex.vip.util.AppInstallUtil;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.common.ui.widget.dialog.CommonConfirmTipDialog;
import com.galtabex.vip.lesson.daylesson.presenter.DayLessonPresenter;
import com.galtabex.vip.lesson.daylesson.model.bean.DayLessonItem;
import com.galtabex.vip.push.model.ActionRouter;
import com.galtabex.vip.push.model.bean.Action;
import com.galtabex.vip.setting.model.SettingModel;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hirondelle.date4j.DateTime;

public class DayLessonActivity extends BaseDatabindingActivity<DayLessonPresenter> implements DayLessonView {

    private static final String TAG = "DayLessonActivity";
    /**
     * Assigned in finishCreateDataBinding and null before that.
     */
    private LayoutDaylessonBinding binding;
    /**
     * Built on the first share click and reused afterwards, so one ShareHandler and its listener
     * serve every share.
     */
    private ShareDialog shareDialog;

    @Override
    protected ActivityDelegate<DayLessonPresenter> createActivityDelegate() {
        return new ActivityDelegate<DayLessonPresenter>() {
            @Override
            public DayLessonPresenter createPresenter() {
                return new DayLessonPresenter(DayLessonActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedState) {
                // The cast holds because getContentLayout returns layout_daylesson, whose
                // generated binding class is LayoutDaylessonBinding.
                DayLessonActivity.this.binding = (LayoutDaylessonBinding) binding;

                // Calendar data and day selection are handled by the presenter's adapter and
                // listener, not by this activity.
                DayLessonActivity.this.binding.calendarView.setDayAdapter(getPresenter().getDayAdapter());
                DayLessonActivity.this.binding.calendarView.setCalendarListener(getPresenter().getCalendarListener());

                DayLessonActivity.this.binding.preMonthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "Left" and "Right" event values tell the two month buttons apart in
                        // analytics.
                        onEvent("MyCourse_Todaycourse_clickMonthbutton", "Left");
                        DayLessonActivity.this.binding.calendarView.preMonth();
                    }
                });

                DayLessonActivity.this.binding.nextMonthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEvent("MyCourse_Todaycourse_clickMonthbutton", "Right");
                        DayLessonActivity.this.binding.calendarView.nextMonth();
                    }
                });


                // 课程列表
                DayLessonActivity.this.binding.lessonList.setAdapter(getPresenter().getLessonAdapter());
                // Tapping a lesson is handled by the presenter, which can call back into
                // showConfirmDialog.
                DayLessonActivity.this.binding.lessonList.setOnItemClickListener(getPresenter().getOnItemClickListener());

                // 帮助
                DayLessonActivity.this.binding.helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEvent("MyCourse_Todaycourse_clickExplain");
                        showHelpDialog();
                    }
                });

                // 领取课程
                DayLessonActivity.this.binding.receiveCourseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEvent("MyCourse_Todaycourse_clickReceivecourse");
                        // The screen is opened by routing an Action whose action is "main" through
                        // ActionRouter, rather than by starting an activity here.
                        Action action = new Action();
                        action.action = "main";
                        ActionRouter.route(DayLessonActivity.this, action);
                    }
                });

                // Sets the title once from the calendar's date at creation time.
                showMonthTitle();
            }

            @Override
            public int getContentLayout() {
                return R.layout.layout_daylesson;
            }
        };
    }

    /**
     * 显示帮助信息
     */
    private void showHelpDialog() {
        DialogDaylessonHelpBinding helpBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_daylesson_help, null, false);
        // show() returns the dialog; it is final so the close button's listener can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(helpBinding.getRoot()).show();

        helpBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setTitle("今日课程");
        titleInfo.setRightButton(true, R.string.today_lesson_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享操作
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity(), createShareCallback());
                }

                shareDialog.show();
            }
        });
        return titleInfo;
    }

    /**
     * 创建分享回调
     */
    @NonNull
    private ShareDialog.ShareHandler createShareCallback() {
        return new ShareDialog.ShareHandler() {

            // Stays null until the first createShareBitmap call creates it, and is then reused for
            // later shares.
            private UMShareListener listener;

            @Override
            public void shareWechat() {
                // With no network the method returns without any message.
                if (NetworkUtil.isNetworkAvailable(KcApplication.instance.getAppContext())) {
                    // 判断是否安装了微信
                    if (AppInstallUtil.isAppInstalled("com.tencent.mm")) {
                        // Java evaluates arguments left to right, so createShareBitmap runs and
                        // sets listener before listener is read, and the first share gets a
                        // non-null listener.
                        ShareUtils.shareToWechat(getActivity(), createShareBitmap(), listener);
                    } else {
                        ToastUtil.show(getActivity(), R.string.warning_not_install_wechat);
                    }
                }
            }

            private Bitmap createShareBitmap() {
                if (listener == null) {
                    listener = createShareListener();
                }
                LayoutDaylessonBinding binding = DayLessonActivity.this.binding;

                // The page is switched to its share look before capture; onShareFinished switches
                // it back.
                binding.normalHeader.setVisibility(View.GONE);
                DateTime currentDate = DayLessonActivity.this.binding.calendarView.getCurrentDate();
                // date4j months run from 1 to 12, so the number shown is the calendar month
                // itself.
                binding.shareTitle.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月份示例学习日历");
                binding.shareHeader.setVisibility(View.VISIBLE);
                binding.shareFooter.setVisibility(View.VISIBLE);

                View viewSrc = binding.getRoot();

                viewSrc.setDrawingCacheEnabled(true);
                // Gives the captured image a gray backdrop.
                viewSrc.setBackgroundColor(getResources().getColor(R.color.kc_bg_gray));

                // Measured exactly at screen width and height, so the bitmap is screen-sized
                // whatever the list length.
                viewSrc.measure(
                        View.MeasureSpec.makeMeasureSpec(
                                DayLessonActivity.this.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(
                                DayLessonActivity.this.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
                // Layout at the measured size applies the header and footer visibility changes
                // before the cache is drawn.
                viewSrc.layout(0, 0, viewSrc.getMeasuredWidth(),
                        viewSrc.getMeasuredHeight());

                viewSrc.buildDrawingCache();
                return viewSrc.getDrawingCache();
            }

            /**
             * 创建分享回调
             */
            private UMShareListener createShareListener() {
                return new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Result, error and cancel all end in onShareFinished; onStart does
                        // nothing.
                        onShareFinished();
                    }

                    /**
                     * 延迟关闭分享弹窗并恢复页面布局
                     */
                    private void onShareFinished() {
                        // Without a presenter there is no handler, and the share layout is left in
                        // place.
                        if (getPresenter() != null) {
                            // After 200 ms this closes the share and loading dialogs, restores the
                            // normal header, hides the share header and footer, and hides the
                            // keyboard through monthTitle.
                            getPresenter().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // shareDialog is set here because sharing is only reachable
                                    // through it.
                                    shareDialog.dismiss();
                                    LoadingDialogUtil.dismiss();
                                    binding.normalHeader.setVisibility(View.VISIBLE);
                                    binding.shareHeader.setVisibility(View.GONE);
                                    binding.shareFooter.setVisibility(View.GONE);

                                    KeyboardUtil.hideKeyboard(binding.monthTitle);
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        onShareFinished();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        onShareFinished();
                    }
                };
            }

            /**
             * 分享微博
             */
            @Override
            public void shareWeibo() {
                // Same checks as shareWechat: no network means no action, and a missing app shows
                // a toast.
                if (NetworkUtil.isNetworkAvailable(KcApplication.instance.getAppContext())) {
                    // 判断是否安装了微博
                    if (AppInstallUtil.isAppInstalled("com.sina.weibo")) {
                        ShareUtils.shareToWeibo(getActivity(), createShareBitmap(), listener);
                    } else {
                        ToastUtil.show(getActivity(), R.string.warning_not_install_weibo);
                    }
                }
            }
        };
    }

    /**
     * 显示月份
     */
    @Override
    public void showMonthTitle() {
        // Also called by the presenter, for example after the calendar month changes.
        DateTime currentDate = binding.calendarView.getCurrentDate();
        binding.monthTitle.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
    }

    @Override
    public DateTime getCurrentDate() {
        return binding.calendarView.getCurrentDate();
    }


    @Override
    public void showEmptyView() {
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        binding.loadingView.setVisibility(View.GONE);
    }


    @Override
    public void showConfirmDialog(String title, String content, final DayLessonItem lessonItem) {
        // The dialog is not shown if the activity is already finishing.
        if (!getActivity().isFinishing()) {
            final CommonConfirmTipDialog dialog = new CommonConfirmTipDialog(getActivity());
            dialog.show();

            dialog.setTitle(title);
            dialog.setContent(content);
            dialog.setConfirmTxt(R.string.allow);

            dialog.setClickListener(new CommonConfirmTipDialog.OnDialogClickListener() {
                @Override
                public void confirmClick() {
                    // Confirming saves mobile-network permission before entering, so later entries
                    // should not ask again.
                    dialog.dismiss();
                    SettingModel.getInstance().setAllowMobileNetwork(true);
                    // The same lesson the user tapped is entered once permission is saved.
                    getPresenter().enterLesson(lessonItem);
                }

                @Override
                public void cancleClick() {
                    // Cancelling only logs "No" and closes the dialog; the lesson is not entered
                    // and the setting is unchanged.
                    onEvent("MyCourse_LiveAndPlayback_clickNetworkSwitch", "No");
                    dialog.dismiss();
                }
            });
        }
    }

}
