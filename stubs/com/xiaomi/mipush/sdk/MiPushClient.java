// Stand-in for the Xiaomi push SDK (a service that is not rebuilt): it keeps the aliases it is
// given in memory and sends nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    public static final List<String> ALIASES = new ArrayList<>();

    public static void setAlias(Context context, String alias, String category) {
        ALIASES.add(alias);
    }
}
