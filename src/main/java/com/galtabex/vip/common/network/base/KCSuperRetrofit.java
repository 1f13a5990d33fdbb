package com.galtabex.vip.common.network.base;

import com.galtabex.vip.common.network.base.bean.BaseApi;

import retrofit2.Call;

/**
 * The Kotlin screens' handle on {@link SuperRetrofit}: the same service and the same request.
 */
public class KCSuperRetrofit {

    private static final KCSuperRetrofit INSTANCE = new KCSuperRetrofit();

    public static KCSuperRetrofit getInstance() {
        return INSTANCE;
    }

    /**
     * Hands out the one shared service; nothing is built here.
     */
    public ApiService getApiService() {
        return SuperRetrofit.getApiService();
    }

    /**
     * Same as SuperRetrofit.request: the callback runs on the main thread.
     */
    public <T> void request(Call<BaseApi<T>> call, SuperRetrofit.Callback<T> callback) {
        SuperRetrofit.request(call, callback);
    }
}
