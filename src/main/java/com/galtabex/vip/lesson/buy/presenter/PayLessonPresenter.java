/*
 * Runs a lesson purchase across Alipay, WeChat and JD Pay. pay() picks a channel method by
 * payMode. That method asks the model for an order, keeps the channel's order number and hands the
 * signed data to PayUtil. Outcomes reach onPayResult in one of three ways: directly as the
 * PayCallback, through WeixinPayReceiver, or through onJdPayResult parsing JSON. onPayResult
 * stores payState and posts UI work to the handler. For success or pending it starts
 * queryAllPayStatus, which polls the server every 3 seconds for up to 10 checks. A setPayMode
 * method must run before pay() and the queries, since all of them read payMode.
 */
package com.galtabex.vip.lesson.buy.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.exitedcode.supermvp.model.BaseModel;
import com.google.gson.Gson;
import com.galtabex.common.util.Logger;
import com.galtabex.common.util.NetworkUtil;
import com.galtabex.common.pay.PayUtil;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.util.AppInstallUtil;
import com.galtabex.vip.util.ToastUtil;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.constant.CourseConstants;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.lesson.buy.model.LessonBuyModel;
import com.galtabex.vip.lesson.buy.model.LessonBuyModelImpl;
import com.galtabex.vip.lesson.buy.model.bean.JDPayResult;
import com.galtabex.vip.lesson.buy.ui.LessonBuyView;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.AliPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.JDPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.PayCheckEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.WxPayEntity;

import java.util.List;
import java.util.Map;

/**
 * 课程购买
 */

public class PayLessonPresenter extends BasePresenter implements PayUtil.PayCallback, CourseConstants {

    private static final String TAG = PayLessonPresenter.class.getSimpleName();

    /**
     * 尝试次数
     */
    private static final int maxRetryCount = 10;
    /**
     * 延迟查询订单查询时间
     */
    private static final long retryDelayMillis = 3 * 1000L;

    /**
     * 支付方式：1 支付宝，2 微信，10 京东
     */
    private int payMode = 1;

    /**
     * Order number of the last WeChat order, read by queryWeixinStatus and passed to onPayResult
     * when the WeChat broadcast arrives.
     */
    private String wxOrderNo;
    /**
     * 支付宝订单号
     */
    private String alipayOrderNo;
    /**
     * 京东支付
     */
    private String jdOrderNo;

    /**
     * 支付状态
     */
    private PayUtil.PAY_STATE payState = null;


    /**
     * 微信支付接收
     */
    private WeixinPayReceiver weixinPayReceiver = new WeixinPayReceiver();

    /**
     * Delegates to createModel, so the model type is chosen in one place.
     */
    @Override
    public BaseModel initModel() {
        return createModel();
    }

    public PayLessonPresenter(LessonBuyView _view) {
        super(_view);
    }

    @Override
    public void onCreate() {

    }

    /**
     * 支付宝支付
     */
    public void payByAlipay() {
        // When offline, only the network toast is shown and no order is requested or loading state
        // entered.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            ((LessonBuyView) getView()).showPayLoading();
            ((LessonBuyModel) getModel())
                    .requestAliPayOrder(buildRequestParams(),
                            new SuperRetrofit.Callback<AliPayEntity>() {
                                @Override
                                public void onSuccess(AliPayEntity result) {
                                    // Stored before Alipay opens so that queryAlipayStatus can
                                    // poll this order after the user returns.
                                    alipayOrderNo = result.getOrderNo();
                                    // Passing this presenter as the callback routes the Alipay
                                    // outcome into onPayResult.
                                    PayUtil.aliPay(getContext(), result.getPayInfo(), alipayOrderNo,
                                            PayLessonPresenter.this);
                                    onEvent("HomePage_Buy_ChoosePay_clickGo", "Success");

                                }

                                @Override
                                public void onFailure(int _code, String _msg) {
                                    // The response can arrive after the view is gone, so no view
                                    // or toast work is done then.
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    ((LessonBuyView) getView()).onPayRetryable();
                                    // Server code 40003 is reported to the user as the course
                                    // being sold out, using the application context.
                                    if (getContext() != null && _code == 40003) {
                                        ToastUtil.show(KcApplication.instance.getAppContext(),
                                                R.string.course_sold_out);
                                    }
                                    onEvent("HomePage_Buy_ChoosePay_clickGo", "Error");

                                }
                            });
        } else {
            ToastUtil.showNetworkError();
        }

    }

    /**
     * 京东支付
     */
    private void payByJd() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            ((LessonBuyView) getView()).showPayLoading();
            ((LessonBuyModel) getModel())
                    .requestJdPayOrder(buildRequestParams(),
                            new SuperRetrofit.Callback<JDPayEntity>() {
                                @Override
                                public void onSuccess(JDPayEntity result) {
                                    jdOrderNo = result.orderNo;
                                    // No callback is passed here; the JD outcome is handled in
                                    // onJdPayResult.
                                    PayUtil.jdPay(getContext(), result.orderId, result.signData);
                                    onEvent("HomePage_Buy_ChoosePay_clickGo", "Success");
                                }

                                @Override
                                public void onFailure(int _code, String _msg) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    ((LessonBuyView) getView()).onPayRetryable();
                                    if (getContext() != null && _code == 40003) {
                                        ToastUtil.show(KcApplication.instance.getAppContext(),
                                                R.string.course_sold_out);
                                    }
                                    onEvent("HomePage_Buy_ChoosePay_clickGo", "Error");

                                }
                            });
        } else {
            ToastUtil.showNetworkError();
        }
    }

    /**
     * 拼装请求参数
     * @return  请求参数
     */
    private Map<String, String> buildRequestParams() {
        // payWay stays null for any payMode other than 1, 2 or 10. For example, payMode 10 sends
        // "jdpay".
        String payWay = null;
        if (payMode == 2) {
            payWay = "wxpay";
        } else if (payMode == 1) {
            payWay = "alipay";
        } else if (payMode == 10) {
            payWay = "jdpay";
        }
        // Goods number, receiver name, phone and address are read from the view at request time;
        // the other slots are sent as null.
        return RequestParams.buildPayOrderParams(((LessonBuyView) getView()).getGoodsNo(),
                null,
                (((LessonBuyView) getView()).getReceiveName()),
                (((LessonBuyView) getView()).getTel()),
                (((LessonBuyView) getView()).getAddress()),
                null,
                null,
                null,
                (payWay));
    }

    /**
     * 支付接口
     */
    public void pay() {
        // Only WeChat needs an installed-app check first. Any payMode value other than 1, 2 or 10
        // does nothing.
        if (payMode == 2) {
            if (isWeixinInstalled()) {
                payByWeixin();
            } else {
                ToastUtil.show(getContext().getApplicationContext(),
                        "您还没有安装微信，请先安装微信");
            }
        } else if (payMode == 1) {
            payByAlipay();
        }else if (payMode == 10){
            payByJd();
        }

    }

    /**
     * 微信支付
     */
    private void payByWeixin() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            ((LessonBuyView) getView()).showPayLoading();
            ((LessonBuyModel) getModel())
                    .requestWxPayOrder(buildRequestParams(),
                            new SuperRetrofit.Callback<WxPayEntity>() {
                                @Override
                                public void onSuccess(WxPayEntity result) {
                                    // The receiver is registered before WeChat is launched so the
                                    // result broadcast can be caught. It is unregistered in
                                    // onReceive or in onDestroy.
                                    getContext().registerReceiver(weixinPayReceiver,
                                            new IntentFilter("com.duozhi.galtabex.ACTION_WEIXIN_PAY"));
                                    PayUtil.weixinPay(getContext(), result.payInfo);
                                    onEvent("HomePage_Buy_ChoosePay_clickGo", "Success");
                                    wxOrderNo = result.orderNo;
                                }

                                @Override
                                public void onFailure(int _code, String _msg) {
                                    // Unlike the Alipay and JD paths, the sold-out toast and event
                                    // still run when the view is detached.
                                    if (isViewAttached()) {
                                        ((LessonBuyView) getView()).onPayRetryable();
                                    }
                                    if (getContext() != null && _code == 40003) {
                                        ToastUtil.show(KcApplication.instance.getAppContext(),
                                                R.string.course_sold_out);
                                    }
                                    onEvent("HomePage_Buy_ChoosePay_clickGo", "Error");
                                }
                            });
        } else {
            ToastUtil.showNetworkError();
        }

    }

    /**
     * 微信是否安装
     * @return 是否安装
     */
    private boolean isWeixinInstalled() {
        // Scans every installed package for WeChat's package name; a null list counts as not
        // installed.
        List<PackageInfo> pinfo = getContext().getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The mode values set here must match the checks in pay, buildRequestParams, canQueryPayStatus
     * and the query methods.
     */
    public void setPayModeAlipay() {
        payMode = 1;
    }


    public void setPayModeWeixin() {
        payMode = 2;
    }

    public void setPayModeJd(){
        payMode = 10;
    }

    /**
     * 支付结果回调处理
     *
     * @param state state
     * @param orderNo 订单号
     */
    @Override
    public void onPayResult(PayUtil.PAY_STATE state, String orderNo) {
        // Without a handler the result is dropped and payState is left unchanged.
        if (getHandler() == null) {
            return;
        }
        // Recorded before posting, so canQueryPayStatus and retryCheckPay see the latest
        // client-side outcome.
        payState = state;
        switch (state) {
            // A client-reported success or pending state is not final, so both reset the view
            // through onPayCancelled and then confirm with the server by polling.
            case SUCCESS:
            case PENDING:
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewAttached()) {
                            return;
                        }
                        ((LessonBuyView) getView()).onPayCancelled();
                        queryAllPayStatus();
                    }
                });
                break;
            // The failure event is logged even if the view has detached; the dialog and retryable
            // state need the view.
            case FAIL:
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onEvent("HomePage_Buy_ChoosePay_clickGo_payResult", "Fail");
                        if (!isViewAttached()) {
                            return;
                        }
                        ((LessonBuyView) getView()).showPayFailDialog();
                        ((LessonBuyView) getView()).onPayRetryable();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending retry runnables so polling stops once the presenter is destroyed.
        getHandler().removeCallbacksAndMessages(null);
        // Android throws IllegalArgumentException when the receiver was never registered or was
        // already unregistered in onReceive, so that case is swallowed.
        try {
            // Still registered when no WeChat pay result arrived.
            getContext().unregisterReceiver(weixinPayReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }
        super.onDestroy();
    }

    /**
     * The model is built with this presenter.
     */
    public LessonBuyModel createModel() {
        return new LessonBuyModelImpl(this);
    }

    /**
     * Each query method acts only for its own payMode and only once an order number exists, so
     * queryAllPayStatus starts at most one poll.
     */
    public void queryAlipayStatus() {
        if (canQueryPayStatus() && payMode == 1) {
            if (!TextUtils.isEmpty(alipayOrderNo)) {
                ((LessonBuyView) getView()).showPayPending();
                checkPayResult(alipayOrderNo, maxRetryCount);
            }
        }
    }

    public void queryWeixinStatus() {
        if (canQueryPayStatus() && payMode == 2) {
            if (!TextUtils.isEmpty(wxOrderNo)) {
                ((LessonBuyView) getView()).showPayPending();
                checkPayResult(wxOrderNo, maxRetryCount);
            }
        }
    }

    public void queryJdStatus(){
        if (canQueryPayStatus() && payMode == 10) {
            if (!TextUtils.isEmpty(jdOrderNo)) {
                ((LessonBuyView) getView()).showPayPending();
                checkPayResult(jdOrderNo, maxRetryCount);
            }
        }
    }


    /**
     * For Alipay, polling is allowed when the pay button is both disabled and hidden, or when a
     * result was recorded. For WeChat, a hidden button or a recorded result is enough. JD always
     * passes. Example: Alipay with payState null and the button still enabled returns false.
     */
    public boolean canQueryPayStatus() {
        if (payMode == 1) {
            return (!((LessonBuyView) getView()).isPayButtonEnabled()
                    && !(((LessonBuyView) getView()).isPayButtonShown())) || payState != null;
        } else if (payMode == 2) {
            return !(((LessonBuyView) getView()).isPayButtonShown()) || payState != null;
        }
        return true;
    }

    /**
     * Called after a SUCCESS or PENDING result; the per-channel checks above decide which single
     * query, if any, runs.
     */
    public void queryAllPayStatus() {
        queryAlipayStatus();
        queryWeixinStatus();
        queryJdStatus();
    }


    /**
     * 检查是否支付成功
     * @param orderNo 订单号
     * @param retry   剩余查询次数
     */
    private void checkPayResult(final String orderNo, final int retry) {
        // Logs the pay button state at each check.
        Logger.debug(TAG, "check pay " + (((LessonBuyView) getView()).isPayButtonEnabled()));
        // Passes this presenter along with the check request to SuperRetrofit.request.
        SuperRetrofit.request(SuperRetrofit.getApiService()
                .checkPayState(RequestParams.buildPayCheckParams(orderNo)), PayLessonPresenter.this
                , new SuperRetrofit.Callback<PayCheckEntity>() {
                    @Override
                    public void onSuccess(PayCheckEntity result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // State 1 counts as paid. Any other state uses up one retry, just like a
                        // failed request below.
                        if (result.state != 1) {
                            retryCheckPay(orderNo, retry);
                        } else {
                            ((LessonBuyView) getView()).showPaySuccess();
                        }
                    }

                    @Override
                    public void onFailure(int _code, String _msg) {
                        // A network or server error spends a retry rather than ending the poll.
                        retryCheckPay(orderNo, retry);
                    }
                });
    }

    /**
     * 尝试退出后，如果仍然没有支付成功，则提示等待结果
     * @param orderNo   订单号
     * @param retry     重试次数
     */
    private void retryCheckPay(final String orderNo, final int retry) {
        // retry starts at 10 and drops by one per attempt, so there are at most 10 checks and 9
        // delays of 3 s, about 27 s in total, before giving up.
        if (retry > 1) {
            // A recorded FAIL, for example from a JD cancel arriving during polling, stops further
            // checks and shows the failure dialog instead.
            if (payState != PayUtil.PAY_STATE.FAIL) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPayResult(orderNo, retry - 1);
                    }
                }, retryDelayMillis);
            } else if (payState != null) {
                ((LessonBuyView) getView()).showPayFailDialog();
            }
        } else {
            // Once attempts run out, the result is recorded through AppInstallUtil and a toast
            // says the order is still pending.
            AppInstallUtil.recordPayResult(getContext(), 2);
            ToastUtil.show(KcApplication.instance.getAppContext(),
                    R.string.pay_oder_pending_toast);
        }
    }

    /**
     * Clearing payState makes canQueryPayStatus rely only on the button state again, and stops
     * retryCheckPay from treating an earlier FAIL as final.
     */
    public void resetPayState() {
        payState = null;
    }

    /**
     * 微信支付的广播
     */
    public class WeixinPayReceiver extends BroadcastReceiver {

        /**
         * Reads the PAY_STATE sent under "pay_result". The receiver unregisters itself first, so
         * each registration handles one broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            PayUtil.PAY_STATE payStte = (PayUtil.PAY_STATE) intent
                    .getSerializableExtra("pay_result");
            if (getContext() != null && weixinPayReceiver != null) {
                getContext().unregisterReceiver(weixinPayReceiver);
            }
            // The WeChat result then follows the same path as the other channels, paired with the
            // stored wxOrderNo.
            PayLessonPresenter.this.onPayResult(payStte, wxOrderNo);
        }

    }

    /**
     * Parses the JD JSON and maps its status into the shared onPayResult flow. Any status string
     * not listed below is ignored.
     */
    public void onJdPayResult(String jdPayResultJson){
        JDPayResult result = new Gson().fromJson(jdPayResultJson,JDPayResult.class);
        Logger.debug("","result = " + result.payStatus);
        switch (result.payStatus){
            case "JDP_PAY_SUCCESS":
                // Only an explicit JD success leads to server polling.
                onPayResult(PayUtil.PAY_STATE.SUCCESS,jdOrderNo);
                break;
            // A user cancel is handled the same way as a payment failure.
            case "JDP_PAY_CANCEL":
            case "JDP_PAY_FAIL":
                onPayResult(PayUtil.PAY_STATE.FAIL,jdOrderNo);
                break;
            // An uncertain JD status is also treated as a failure, so no polling is started for
            // it.
            case "JDP_PAY_NOTHING":
                //不确定状态
                onPayResult(PayUtil.PAY_STATE.FAIL,jdOrderNo);
                break;
        }
    }
}
