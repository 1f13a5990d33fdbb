// Stand-in for the JD Pay SDK (not served): opens no pay page; the user cancels, so no payment.
package com.jdpaysdk.author;

import android.content.Context;

public class JDPayAuthor {

    public static void author(Context context, String orderId, String signData) {
    }
}
