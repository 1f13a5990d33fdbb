// Stand-in for the WeChat open SDK's pay request (not served): the user cancels (errCode -2).
package com.tencent.mm.opensdk;

import android.content.Context;

public class WXPayApi {

    public static int sendPayReq(Context context, String payInfo) {
        return -2;
    }
}
