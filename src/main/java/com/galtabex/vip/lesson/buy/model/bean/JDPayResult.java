/*
 * Plain holder that Gson fills from the JD payment result JSON.
 */
package com.galtabex.vip.lesson.buy.model.bean;

public class JDPayResult {
    public String payStatus;
    public String errorCode;
    public String extraMsg;
}
