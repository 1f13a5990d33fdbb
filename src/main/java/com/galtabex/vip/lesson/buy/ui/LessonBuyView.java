package com.galtabex.vip.lesson.buy.ui;

import com.galtabex.vip.common.constant.PayResultView;

/** The order the pay step sends: the goods and where they go. */
public interface LessonBuyView extends PayResultView {
    String getGoodsNo();

    String getTel();

    String getAddress();

    String getReceiveName();

    String getDelayTime();

    /**
     * Codes of the receiver's province, city and area, sent alongside the address text.
     */
    String getReceiveProvinceCode();

    String getReceiveCityCode();

    String getReceiveAreaCode();
}
