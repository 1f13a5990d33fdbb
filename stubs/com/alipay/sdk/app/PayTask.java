// Stand-in for the Alipay SDK's PayTask (not served): the user cancels (6001); only after a test's
// payForTest(true) is the order paid: Alipay's notice goes to the order's notify_url, then 9000.
package com.alipay.sdk.app;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    public static void payForTest(boolean pay) {
        paid = pay;
    }

    public PayTask(Context context) {
    }

    /** orderInfo: "out_trade_no=..&notify_url=..". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            order.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid && notifyPaid(order) ? "9000" : "6001");
        return result;
    }

    private static boolean notifyPaid(Map<String, String> order) {
        try {
            // The stub posts the paid notice itself, while with the real SDK, Alipay's servers
            // send it.
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")
                    + "?out_trade_no=" + order.get("out_trade_no")).openConnection();
            connection.setRequestMethod("POST");
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
