/*
 * Carries an integer result to PaymentModeView and TopupActivity, per the index.
 */
package com.syrator.planet.event;

public class PaySuccessEvent {
    /**
     * 支付结果
     */
    public int result;
}
