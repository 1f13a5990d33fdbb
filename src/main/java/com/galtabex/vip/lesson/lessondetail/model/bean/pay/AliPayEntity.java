package com.galtabex.vip.lesson.lessondetail.model.bean.pay;

/** An Alipay order: its number and the order string handed to the Alipay SDK. */
public class AliPayEntity {
    private String orderNo;
    /**
     * Handed whole to the Alipay SDK. It is not parsed here.
     */
    private String payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
