package com.syrator.time.event;

/**
 * A red packet was opened and its trade finished without a payment step; delivered to
 * BuyOrSellSuccessEvent subscribers.
 */
public class TradeFinishedEvent extends BuyOrSellSuccessEvent {
}
