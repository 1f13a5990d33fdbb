/*
 * Creates orders by passing each channel's API call to SuperRetrofit.request, together with the
 * presenter given at construction. The three methods differ only in the endpoint and the reply
 * type.
 */
package com.galtabex.vip.lesson.buy.model;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.AliPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.JDPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.WxPayEntity;

import java.util.Map;

public class LessonBuyModelImpl implements LessonBuyModel {

    /**
     * Handed to every request alongside the callback.
     */
    private final IAndroidPresenter presenter;

    public LessonBuyModelImpl(IAndroidPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestAliPayOrder(Map<String, String> params, SuperRetrofit.Callback<AliPayEntity> callback) {
        // The params go unchanged into the call; its result or failure reaches the caller's
        // callback.
        SuperRetrofit.request(SuperRetrofit.getApiService().createAliPayOrder(params), presenter, callback);
    }

    @Override
    public void requestWxPayOrder(Map<String, String> params, SuperRetrofit.Callback<WxPayEntity> callback) {
        SuperRetrofit.request(SuperRetrofit.getApiService().createWxPayOrder(params), presenter, callback);
    }

    @Override
    public void requestJdPayOrder(Map<String, String> params, SuperRetrofit.Callback<JDPayEntity> callback) {
        SuperRetrofit.request(SuperRetrofit.getApiService().createJdPayOrder(params), presenter, callback);
    }
}
