/*
 * Runs the two requests of a free subscription and reports each outcome to the form.
 * requestVerifyCode sends an SMS code to the phone, and subscribe posts the course, the phone and
 * that code. Each SuperRetrofit callback only forwards the result to the view.
 */
package com.galtabex.vip.lesson.lessondetail.presenter;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.lesson.lessondetail.model.bean.SubscribeMessage;
import com.galtabex.vip.lesson.lessondetail.ui.FreeSubscribeView;

/**
 * Free subscription to a course: an SMS code to the phone, then the subscription with that code.
 */
public class FreeSubscribePresenter extends BasePresenter {

    public FreeSubscribePresenter(FreeSubscribeView view) {
        super(view);
    }

    /**
     * The cast holds because the constructor only accepts a FreeSubscribeView.
     */
    private FreeSubscribeView view() {
        return (FreeSubscribeView) getView();
    }

    public void requestVerifyCode(String phone) {
        SuperRetrofit.request(SuperRetrofit.getApiService().requestSmsCode(RequestParams.smsCodeParams(phone)), this,
                new SuperRetrofit.Callback<Message>() {
                    @Override
                    public void onSuccess(Message data) {
                        view().onVerifyCodeSent();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The view is told only that sending failed; the code and message are
                        // dropped.
                        view().onVerifyCodeFailed();
                    }
                });
    }

    public void subscribe(String courseId, String phone, String code) {
        // The tip is dismissed before the request goes out, so it is gone whatever the answer.
        view().dismissTip();
        SuperRetrofit.request(SuperRetrofit.getApiService().freeSubscribe(courseId, phone, code), this,
                new SuperRetrofit.Callback<SubscribeMessage>() {
                    @Override
                    public void onSuccess(SubscribeMessage data) {
                        view().onSubscribeSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server's code and message pass on unchanged.
                        view().onSubscribeError(code, msg);
                    }
                });
    }
}
