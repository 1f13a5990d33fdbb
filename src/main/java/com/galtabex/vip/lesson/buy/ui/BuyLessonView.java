/*
 * The contract the lesson purchase screen fulfils: it hands out its two fragments and the lesson
 * on sale, swaps fragments, passes arguments to the pay fragment and sends the order.
 */
package com.galtabex.vip.lesson.buy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;

public interface BuyLessonView {
    Fragment getFirstFragment();

    Fragment getPayFragment();

    SellLessonInfo getSellLessonInfo();

    void addFragment(Fragment fragment, boolean addToBackStack);

    void setPayArguments(Bundle arguments);

    void submitOrder(String goodsNo, String price, String courseName, String tel, String address, String receiveName, String delayTime);
}
