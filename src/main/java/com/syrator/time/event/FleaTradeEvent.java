package com.syrator.time.event;

/**
 * A flea-market buy or sell order was launched; delivered to BuyOrSellSuccessEvent subscribers.
 */
public class FleaTradeEvent extends BuyOrSellSuccessEvent {
}
