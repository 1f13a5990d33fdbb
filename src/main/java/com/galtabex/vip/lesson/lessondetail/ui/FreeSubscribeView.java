package com.galtabex.vip.lesson.lessondetail.ui;

import com.galtabex.vip.lesson.lessondetail.model.bean.SubscribeMessage;

/**
 * The free subscription form as its presenter sees it.
 */
public interface FreeSubscribeView {

    void clearPhoneInput();

    void onVerifyCodeSent();

    void onVerifyCodeFailed();

    /**
     * Hides the form's tip. The presenter calls it before every subscribe request.
     */
    void dismissTip();

    void onSubscribeSuccess(SubscribeMessage message);

    void onSubscribeError(int errorCode, String message);
}
