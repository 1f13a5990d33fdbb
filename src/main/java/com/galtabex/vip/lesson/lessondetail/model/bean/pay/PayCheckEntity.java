package com.galtabex.vip.lesson.lessondetail.model.bean.pay;

/** An order's state: 1 paid, 0 not yet. */
public class PayCheckEntity {
    /**
     * Compared with 1 to mean paid. A value of 0 means the order is not paid yet.
     */
    public int state;
}
