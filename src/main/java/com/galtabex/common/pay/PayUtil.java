package com.galtabex.common.pay;

import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.opensdk.WXPayApi;

/** Hands an order to a pay SDK. */
public class PayUtil {

    public enum PAY_STATE {
        SUCCESS, PENDING, FAIL
    }

    public interface PayCallback {
        void onPayResult(PAY_STATE state, String orderNo);
    }

    /** Alipay answers on a worker thread: 9000 paid, 8000 being processed, anything else (6001 cancelled) not paid. */
    public static void aliPay(final Context context, final String payInfo, final String orderNo, final PayCallback callback) {
        // payV2 blocks until the user finishes, so it runs off the main thread. The callback also
        // runs on that worker thread, and a caller updating views must post to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = new PayTask(context).payV2(payInfo, true).get("resultStatus");
                // Only exact status strings count. A missing resultStatus gives FAIL.
                callback.onPayResult("9000".equals(status) ? PAY_STATE.SUCCESS
                        : "8000".equals(status) ? PAY_STATE.PENDING : PAY_STATE.FAIL, orderNo);
            }
        }).start();
    }

    /** WeChat answers an errCode (0 paid, -2 cancelled), broadcast to the paying screen as "pay_result". */
    public static void weixinPay(Context context, String payInfo) {
        // Every non-zero errCode, a cancel included, is sent as FAIL; PENDING is never sent from
        // here.
        int errCode = WXPayApi.sendPayReq(context, payInfo);
        context.sendBroadcast(new Intent("com.duozhi.galtabex.ACTION_WEIXIN_PAY")
                .putExtra("pay_result", errCode == 0 ? PAY_STATE.SUCCESS : PAY_STATE.FAIL));
    }

    /** JD Pay answers the paying activity's onActivityResult (result code 1024, "jdpay_Result"). */
    public static void jdPay(Context context, String orderId, String signData) {
        // No callback is taken here. The result reaches only the activity that context belongs to.
        JDPayAuthor.author(context, orderId, signData);
    }
}
