package com.syrator.time.event;

/**
 * A flea-market trade (buy or sell) was made; the flea-market list reloads. Marker event.
 */
public class BuyOrSellSuccessEvent {
}
