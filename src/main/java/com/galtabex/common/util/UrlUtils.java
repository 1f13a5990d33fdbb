package com.galtabex.common.util;

import android.net.Uri;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;

import java.util.Map;

/**
 * Builds the address of a page on the app's server.
 */
public class UrlUtils {

    /** The server's base URL with the path and, when given, the parameters as a query. */
    public static String buildUrl(String path, Map<String, ?> params) {
        String base = KcApplication.instance.getAppContext().getString(R.string.server_base_url);
        // encodedPath replaces any path in server_base_url, and path must already be
        // percent-encoded.
        Uri.Builder builder = Uri.parse(base).buildUpon().encodedPath(path);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as "null". The map's
                // iteration order sets the order of the query.
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build().toString();
    }
}
