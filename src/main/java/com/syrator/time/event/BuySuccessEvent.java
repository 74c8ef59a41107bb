package com.syrator.time.event;

/**
 * A purchase went through; the detail screens that sold it close. Posted through its subclass
 * TradeSuccessEvent, and reaches BuyEvent subscribers too.
 */
public class BuySuccessEvent extends BuyEvent {
}
