package com.galtabex.vip.lesson.lessondetail.model.bean.pay;

/** A JD Pay order: its number, JD's order id and the signed data for the JD SDK. */
public class JDPayEntity {
    /**
     * orderNo is this app's order number, and orderId is the one JD issued.
     */
    public String orderNo;
    public String orderId;
    public String signData;
}
