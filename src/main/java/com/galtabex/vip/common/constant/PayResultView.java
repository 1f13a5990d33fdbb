package com.galtabex.vip.common.constant;

/** A pay screen: its pay button and the states of a payment. */
public interface PayResultView {
    void showPayLoading();

    /**
     * Enabled and shown are separate: a button can be enabled while another app is in front.
     */
    boolean isPayButtonEnabled();

    /** The pay button is on the screen the user looks at (false while another app is in front). */
    boolean isPayButtonShown();

    void onPayRetryable();

    void onPayCancelled();

    void showPayPending();

    void showPayFailDialog();

    void showPaySuccess();
}
