/*
 * Shows a payment result as a modal dialog in one of three states: pending has no icon, no button
 * and cannot be cancelled; success has an icon, a button and a three-second countdown that closes
 * the dialog; fail has an icon, no button and can be cancelled. Each show method rewrites the same
 * shared views and calls show only when the dialog is not already visible, so one instance can
 * switch from pending to a result. The countdown runs on mHandler, and cancelling or pressing the
 * button clears its queue. Both the button and the countdown's end go through gotoMain, which
 * calls the listener and then dismisses.
 */
package com.galtabex.vip.common.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.common.util.DensityUtil;
import com.galtabex.vip.R;

/**
 * 功能描述:弹窗类：用于展示各种状态
 */
public class PayResultDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Message code for a countdown tick; the handler ignores every other code.
     */
    private final static int WHAT_COUNT_DOWN = 1;
    /**
     * Countdown length in milliseconds; each tick subtracts 1000.
     */
    private final static int TOTAL_COUNT_DOWN = 3000;

    private View mView;
    private ImageView mResultIcon;
    private TextView mTitle;
    private TextView mSubTitle;
    private boolean disablePress =false;//禁用返回键
    private TextView mMainButton;
    private OnClickListener mOnClickListener;
    private Activity mActivity;

    /**
     * Starts with no cancel on outside touch and no cancel by default; showSuccess and showFail
     * later make it cancelable.
     */
    public PayResultDialog(Activity context,boolean disablePress) {
        super(context, R.style.Dialog);
        this.disablePress=disablePress;
        this.mActivity = context;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Inflated with no parent, so the window's wrap_content size and the width set in show
        // decide the dialog's size.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_dialog_pay_result, null);

        mResultIcon = mView.findViewById(R.id.iv_result_icon);
        mTitle = mView.findViewById(R.id.tv_title);
        mSubTitle = mView.findViewById(R.id.tv_subtitle);
        mMainButton = mView.findViewById(R.id.btn_main);
        mMainButton.setOnClickListener(this);

        this.setContentView(mView);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Registering this as the cancel listener lets a cancel stop the countdown before it can
        // call the listener.
        this.setOnCancelListener(this);
    }
    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
    /**
     * Leaves the back key enabled, so whether back closes the dialog depends only on the current
     * cancelable flag.
     */
    public PayResultDialog(Activity context) {
        this(context,false);
    }

    private void setDialogResultIcon(int resouceId) {
        mResultIcon.setImageResource(resouceId);
    }

    private void setDialogResultIconVisiable(int visibility) {
        mResultIcon.setVisibility(visibility);
    }

    private void setDialogTitle(String title) {
        mTitle.setText(title);
    }

    private void setDialogTitleVisiable(int visibility) {
        mTitle.setVisibility(visibility);
    }

    private void setDialogSubtitle(String subtitle) {
        mSubTitle.setText(subtitle);
    }

    private void setDialogSubtitleVisiable(int visibility) {
        mSubTitle.setVisibility(visibility);
    }

    private void setBtnVisable(int visibility) {
        mMainButton.setVisibility(visibility);
    }

    private void setBtnText(String text) {
        mMainButton.setText(text);
    }


    /**
     * 显示支付成功
     *
     * @param title 标题
     * @param subTitle 副标题
     */
    public void showSuccess(String title, String subTitle) {

        //设置支付成功布局
        setDialogResultIcon(R.drawable.img_pay_success);
        // The icon must be made visible again because showPending hides it.
        setDialogResultIconVisiable(View.VISIBLE);
        setDialogTitle(title);

        setDialogSubtitle(subTitle);

        // The button text comes from the countdown ticks, not from this method.
        setBtnVisable(View.VISIBLE);

        //设置倒计时
        Message countMessage = Message.obtain();
        countMessage.what = WHAT_COUNT_DOWN;
        countMessage.arg1 = TOTAL_COUNT_DOWN;
        mHandler.sendMessage(countMessage);

        //设置支付成功状态下弹窗可取消
        setCancelable(true);

        // When the dialog is already showing, only the content changes; it is never shown on a
        // finishing activity.
        if (!isShowing() && !mActivity.isFinishing()) {
            show();
        }
    }

    @Override
    public void show() {
        // The width is set after super.show and leaves a 25dp margin on each side, e.g. 1080px at
        // density 3 gives 1080 - 75*2 = 930px.
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dp2px(getContext(), 25) * 2;
        window.setAttributes(lp);
    }

    /**
     * 显示支付处理中的布局
     */
    public void showPending() {

        // While pending, back and outside touches cannot close the dialog, and with no button only
        // a later showSuccess, showFail or the caller can end this state.
        setCancelable(false);

        // Pending state hides the icon; showSuccess and showFail show it again.
        setDialogResultIconVisiable(View.GONE);

        setDialogTitle(mActivity.getString(R.string.pay_pending_title));

        setDialogSubtitle(mActivity.getString(R.string.pay_pending_subtitle));

        setBtnVisable(View.GONE);

        if (!isShowing() && !mActivity.isFinishing()) {
            show();
        }
    }

    /**
     * 显示支付失败
     *
     * @param title 标题
     * @param subTitle 副标题
     */
    public void showFail(String title, String subTitle) {

        // A failed payment has no button and no countdown, so it stays until the user cancels it
        // or the caller dismisses it.
        setCancelable(true);

        setDialogResultIcon(R.drawable.img_pay_fail);
        setDialogResultIconVisiable(View.VISIBLE);
        setDialogTitle(title);
        setDialogSubtitle(subTitle);
        setBtnVisable(View.GONE);
        if (!isShowing()&&!mActivity.isFinishing()) {
            show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Drops any queued countdown tick so a cancelled dialog does not later call the listener.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_main) {
            //清空handler
            mHandler.removeCallbacksAndMessages(null);

            gotoMain(view);
        }
    }

    /**
     * Created during construction, so it dispatches on that thread's looper; each tick sends the
     * next one a second later until the count goes below zero.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_COUNT_DOWN) {
                // A new Message is needed because the one being handled is recycled after
                // handleMessage returns.
                Message message = Message.obtain();
                message.arg1 = msg.arg1 - 1000;
                message.what = WHAT_COUNT_DOWN;

                if (message.arg1 >= 0) {
                    setBtnText(getContext().getResources().getString(R.string.pay_btn_count_down_text, message.arg1 / 1000 + 1));
                    sendMessageDelayed(message, 1000);
                } else {

                    if (!mActivity.isFinishing()) {
                        gotoMain(null);
                    }
                }
            }
        }
    };

    /**
     * 回调点击监听并关闭弹窗
     */
    private void gotoMain(View v) {
        // The view is null when the countdown ends, so listeners must accept a null argument.
        if (mOnClickListener!= null) {
            mOnClickListener.onClick(v);
        }
        this.dismiss();
    }
    @Override
    public void onBackPressed() {
        // With disablePress set, back is ignored; otherwise the default handling cancels only if
        // the dialog is currently cancelable.
        if(!disablePress) {
            super.onBackPressed();
        }
    }
    /**
     * This nested type hides DialogInterface.OnClickListener inside the class, so mOnClickListener
     * and setOnClickListener use this one.
     */
    public interface OnClickListener {
        public void onClick(View v);
    }
}
