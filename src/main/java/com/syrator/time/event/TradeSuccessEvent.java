package com.syrator.time.event;

/**
 * Posted by the pre-sale screen when an order is paid; delivered to BuySuccessEvent and BuyEvent
 * subscribers.
 */
public class TradeSuccessEvent extends BuySuccessEvent {
}
