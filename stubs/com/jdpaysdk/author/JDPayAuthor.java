// Stand-in for the JD Pay SDK (not served): its pay screen, started for a result, answers at once
// that the user cancelled (result code 1024, "jdpay_Result" JDP_PAY_CANCEL); nothing is paid.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JDPayAuthor {

    public static void author(Context context, String orderId, String signData) {
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class), 100);
    }

    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(1024, new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\"}"));
            finish();
        }
    }
}
