package com.galtabex.vip.lesson.lessondetail.model.bean.pay;

/** A WeChat Pay order: its number and the request handed to the WeChat SDK. */
public class WxPayEntity {
    public String orderNo;
    /**
     * Handed whole to the WeChat SDK. orderNo names the order it belongs to.
     */
    public String payInfo;
}
