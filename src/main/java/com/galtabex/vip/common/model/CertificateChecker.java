/*
 * Compares the app's signing certificate with a fixed hex string and sends an analytics event when
 * they differ. checkSignature runs at most once per quiet minute and does its work on a new
 * thread. It reads the signature once and caches it, compares it, and on a mismatch reports the
 * package name and the stored phone number. At most once a day, tracked in shared preferences, it
 * then calls onDayElapsed, which has an empty body.
 */
package com.galtabex.vip.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class CertificateChecker {

    private static final String urlPart1 = "st.exa";
    private static final String urlPart2 = "ps://demo";
    private static final String urlPart3 = "mple";
    private static final String urlPart4 = "-ho";
    private static final String urlPart5 = "htt";
    private static final String urlPart6 = "/ap";
    private static final String urlPart7 = "er/fe";
    private static final String urlPart8 = "i/us";
    private static final String urlPart9 = "ck";
    private static final String urlPart10 = "edba";

    /**
     * Wall-clock milliseconds of the last call. Starting at 0 makes the first call always pass the
     * interval test.
     */
    private long lastCheckTime = 0;

    /**
     * Filled by the first non-empty read, then reused by later checks on this instance.
     */
    private String cachedSignature;

    public void checkSignature() {
        // lastCheckTime is refreshed on every call, including calls that skip the check. A check
        // therefore starts only after more than 60 000 ms with no call at all; calls every 30 s
        // start no check after the first.
        if (System.currentTimeMillis() - lastCheckTime > 60 * 1000) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    super.run();

                    // An empty cache means the signature is read again, so a failed earlier read
                    // is retried on the next check.
                    if (TextUtils.isEmpty(cachedSignature)) {
                        cachedSignature = ActivityNavigator.getSignature(KcApplication.instance.getAppContext());
                    }

                    // An empty signature never counts as a mismatch, so a failed read sends no
                    // event.
                    if (!TextUtils.isEmpty(cachedSignature)
                            && !cachedSignature.equals("308203a33082028ba00302010202042e851df0300d06092a864886f70d01010b0500308180310b300906035504061302434e3110300e060355040813074265696a696e673110300e060355040713074265696a696e67311a3018060355040a13114b616f43686f6e6720436f2e204c74642e311a3018060355040b13114b616f43686f6e6720436f2e204c74642e311530130603550403130c6b616f63686f6e672e636f6d3020170d3136303530393130313834325a180f33303135303931303130313834325a308180310b300906035504061302434e3110300e060355040813074265696a696e673110300e060355040713074265696a696e67311a3018060355040a13114b616f43686f6e6720436f2e204c74642e311a3018060355040b13114b616f43686f6e6720436f2e204c74642e311530130603550403130c6b616f63686f6e672e636f6d30820122300d06092a864886f70d01010105000382010f003082010a0282010100c14e9e7d001a3c9ca2a02ff50de89798d357cce64cdcf49826b60d6d59439c0e863b2ab9f7cd9751853d6828390892532642171af1d3c7fa561ca0f9817e1bf56a0db0b0c91d5064fdd1f1ad01d719114baaa191e018bd7e597353ab87478b1da905b3df62d00101234090217a48a6aa20e2893159710f2f5544612e85be55d39b71b0b200453d3d95e74b13c9e7eb4bafb21d17f85c1ad6e3864e1b979954c5554d2578ea55d6642687078e2cf14d019753895bfa8e16357c20face8533ca5fd58ffe5b5ed15aebd06d6dfd00c3588eeb52ad91dfd03eca359c2d50f13a84b71f37211eadc2f63405064a69c87b93c52df096affcba748420f60e08dfe663510203010001a321301f301d0603551d0e04160414577cb83f63795481b582c661da1d2e0648c7781c300d06092a864886f70d01010b050003820101005146a9cc010e00ef5d56881e023da886f44b3632e053ee9f7ca04f4da808495d25fe90147c4ba0560beb73029de8ca3b33d5b0b3dbf3440c79e35e38cc3bb5557e76ed4935b11bbd6ae4975d3ac806d67a2d6162f95cb0b113dd7ab0d2db9b8691eeb3b0f82881425429218d46cccd8e5658cbf52feb623608d32c697b6ee085aacd745bfc9a8dc0f650d82442835f62a34f764783b71a681e96f760e1118ddfacad28b9b9491fb7f3271e7b7cb1852171aae71f661b06dd09aaac2128a054dd385b0455863d3455f58ed83d99e8f6ac29e3f90f4c5af7c43f115d4c413de542095683744b8cb619b599bd6d17680bb74bb573a4d92d4c5c705dca572b420697")) {
                        Log.i("diff", "diff");

                        // The event id joins a fixed prefix with the package name, and the event
                        // value carries the phone number from PreferenceHelper.
                        MobclickAgent.onEvent(KcApplication.instance.getAppContext(),
                                "mthr fkr " + KcApplication.instance.getAppContext().getPackageName(),
                                " ph " + PreferenceHelper.getPhone());


                        // The "keytime" preferences hold the time of the last daily step and
                        // persist across launches.
                        SharedPreferences preferences = KcApplication.instance.getAppContext().getSharedPreferences("keytime",
                                Context.MODE_APPEND);
                        // The default of 0 makes the first mismatch always pass the one-day test.
                        long time = preferences.getLong("time", 0);
                        // One day is 1000 * 60 * 60 * 24 = 86 400 000 ms. The time is stored only
                        // after onDayElapsed returns.
                        if (System.currentTimeMillis() - time > 1000 * 60 * 60 * 24) {
                            onDayElapsed();
                            preferences.edit().putLong("time", System.currentTimeMillis()).apply();
                        }
                    }
                }
            };
            t.start();
        }
        // This runs whether or not a thread was started.
        lastCheckTime = System.currentTimeMillis();
    }

    private void onDayElapsed() {
    }

    private interface FeedbackApi {

        @POST("/api/user/feedback")
        Call<BaseApi> postFeedback(@QueryMap Map<String, String> options);
    }
}
