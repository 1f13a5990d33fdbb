package com.galtabex.vip.common.network.base;

import android.os.Handler;
import android.os.Looper;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.common.util.Global;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.bean.BaseApi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's way to its server: one {@link ApiService} on the base URL of
 * {@code R.string.server_base_url}, and {@link #request} that runs a call and hands the envelope's
 * data or its error to a {@link Callback} on the main thread.
 */
public class SuperRetrofit {

    private static ApiService apiService;

    /**
     * Synchronized so that two threads asking first still build only one client and one service.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(SuperRetrofit::addUid).build();
            apiService = new Retrofit.Builder()
                    .baseUrl(KcApplication.instance.getAppContext().getString(R.string.server_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** Every request says whose it is: the signed-in user's id goes along as {@code uid}. */
    private static okhttp3.Response addUid(Interceptor.Chain chain) throws IOException {
        // The uid is read for each request, so signing in or out changes later requests without
        // rebuilding the client.
        HttpUrl url = chain.request().url().newBuilder().addQueryParameter("uid", Global.getUid()).build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }

    /**
     * Runs the call. A success code gives the envelope's data to onSuccess; an error code gives
     * the server's code and message to onFailure, and so does an HTTP error without an envelope.
     * A failed connection gives code -1 and the error's message.
     */
    public static <T> void request(Call<BaseApi<T>> call, final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<BaseApi<T>>() {
            @Override
            public void onResponse(Call<BaseApi<T>> call, Response<BaseApi<T>> response) {
                BaseApi<T> body = response.body();
                // Retrofit gives no body for a non-2xx status or an empty answer. Here the HTTP
                // status and its reason phrase stand in, so onFailure codes can be HTTP statuses
                // as well as server codes.
                if (body == null) {
                    callback.onFailure(response.code(), response.message());
                } else if (body.code != BaseApi.SUCCESS) {
                    callback.onFailure(body.code, body.msg);
                } else {
                    callback.onSuccess(body.data);
                }
            }

            @Override
            public void onFailure(Call<BaseApi<T>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null", so msg is never null
                // here.
                callback.onFailure(-1, String.valueOf(t.getMessage()));
            }
        });
    }

    /** The presenter's calls: the callbacks check themselves whether their view is still there. */
    public static <T> void request(Call<BaseApi<T>> call, IAndroidPresenter presenter, Callback<T> callback) {
        request(call, callback);
    }

    /**
     * Exactly one of the two methods is called per request, on the main thread.
     */
    public abstract static class Callback<T> {

        public abstract void onSuccess(T data);

        public abstract void onFailure(int code, String msg);
    }
}
