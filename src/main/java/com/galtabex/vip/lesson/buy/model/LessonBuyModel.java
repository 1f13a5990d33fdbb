/*
 * Order creation for three pay channels. Each method takes a map of request params and answers
 * with that channel's pay entity through the callback.
 */
package com.galtabex.vip.lesson.buy.model;

import com.exitedcode.supermvp.model.BaseModel;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.AliPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.JDPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.WxPayEntity;

import java.util.Map;

/** Creates the lesson's order on the server for a pay channel. */
public interface LessonBuyModel extends BaseModel {
    /**
     * The map is sent as the order request's params.
     */
    void requestAliPayOrder(Map<String, String> params, SuperRetrofit.Callback<AliPayEntity> callback);

    void requestWxPayOrder(Map<String, String> params, SuperRetrofit.Callback<WxPayEntity> callback);

    void requestJdPayOrder(Map<String, String> params, SuperRetrofit.Callback<JDPayEntity> callback);
}
