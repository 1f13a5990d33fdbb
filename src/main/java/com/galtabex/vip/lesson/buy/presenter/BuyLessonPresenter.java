/*
 * Runs the steps of the buy screen. With an address, initWithAddress shows the first fragment, and
 * saveAddress sends the form to the server; on success it asks the view to submit the order with
 * the lesson's goods number, price and title plus the address fields. Without an address,
 * initWithoutAddress goes straight to the pay step. submitOrder packs the order details into the
 * pay fragment's arguments and adds that fragment. finishPurchase closes the screen.
 */
package com.galtabex.vip.lesson.buy.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.lesson.buy.ui.BuyLessonActivity;
import com.galtabex.vip.lesson.buy.ui.BuyLessonView;
import com.galtabex.vip.lesson.buy.ui.PayLessonFragment;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;
import com.galtabex.vip.util.ToastUtil;

/** The buying steps: the address, kept on the server, then the pay step with the order's details. */
public class BuyLessonPresenter extends BasePresenter {

    private final BuyLessonView view;

    public BuyLessonPresenter(BuyLessonView view) {
        super(view);
        this.view = view;
    }

    public void initWithAddress() {
        // Not added to the back stack, because the first step is the root of the screen.
        view.addFragment(view.getFirstFragment(), false);
    }

    public void initWithoutAddress() {
        SellLessonInfo info = view.getSellLessonInfo();
        // The address fields are null and noAddress is true. The pay step is not put on the back
        // stack, so back does not return to a step that was never shown.
        submitOrder(info.getGoodsNo(), String.valueOf(info.getPrice()), info.getTitle(), null, null, null, true, false, null);
    }

    public void saveAddress(final String realName, String provinceCode, String cityCode, String areaCode,
                            final String tel, final String address, final String delayTime) {
        // The form fields are sent as given. realName, tel, address and delayTime are final
        // because the callback reuses them.
        SuperRetrofit.request(SuperRetrofit.getApiService().saveAddress(RequestParams.buildSaveAddressParams(realName,
                provinceCode, cityCode, areaCode, tel, address, delayTime)), this, new SuperRetrofit.Callback<Message>() {
            @Override
            public void onSuccess(Message data) {
                SellLessonInfo info = view.getSellLessonInfo();
                // The reply body is unused; the order reuses the form's values and the lesson
                // info, not anything from the server.
                view.submitOrder(info.getGoodsNo(), String.valueOf(info.getPrice()), info.getTitle(), tel, address, realName, delayTime);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only shows the server's message, and the form stays in place for
                // another try.
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    /** Shows the pay step for the order. */
    public void submitOrder(String goodsNo, String price, String courseName, String tel, String address,
                            String receiveName, boolean noAddress, boolean addToBackStack, String delayTime) {
        // Bundle accepts null strings, so the address fields may be null when there is no address.
        Bundle arguments = new Bundle();
        arguments.putString(PayLessonFragment.GOODS_NO_KEY, goodsNo);
        arguments.putString(PayLessonFragment.COURSE_PRICE_KEY, price);
        arguments.putString(PayLessonFragment.COURSE_NAME_KEY, courseName);
        arguments.putString(PayLessonFragment.TEL_KEY, tel);
        arguments.putString(PayLessonFragment.ADDRESS_KEY, address);
        arguments.putString(PayLessonFragment.RECEIVE_NAME_KEY, receiveName);
        arguments.putString(PayLessonFragment.DELAY_TIME_KEY, delayTime);
        arguments.putBoolean(BuyLessonActivity.NO_ADDRESS_EXTRA, noAddress);
        // The arguments are set before the fragment is added, so they are in place when the
        // fragment reads them.
        view.setPayArguments(arguments);
        view.addFragment(view.getPayFragment(), addToBackStack);
    }

    /** The lesson is paid: the buying screen is done. */
    public void finishPurchase() {
        ((Activity) getContext()).finish();
    }
}
