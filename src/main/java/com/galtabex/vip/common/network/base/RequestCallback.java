package com.galtabex.vip.common.network.base;

import android.widget.Toast;

import com.galtabex.vip.KcApplication;

/**
 * Wraps a callback: unless silent, a failure's message is shown to the user before the wrapped
 * callback hears of it.
 */
public class RequestCallback<T> extends SuperRetrofit.Callback<T> {

    private final boolean silent;
    private final SuperRetrofit.Callback<T> callback;

    public RequestCallback(boolean silent, SuperRetrofit.Callback<T> callback) {
        this.silent = silent;
        this.callback = callback;
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public void onSuccess(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(int code, String msg) {
        // A silent callback only passes the failure on, with no toast.
        if (!isSilent()) {
            // The application context lets the toast show even when no screen is left. The wrapped
            // callback is still told afterwards.
            Toast.makeText(KcApplication.instance.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
        callback.onFailure(code, msg);
    }
}
