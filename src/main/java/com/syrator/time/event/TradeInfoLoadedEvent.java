package com.syrator.time.event;

/**
 * The trade info of a flea-market trade dialog has been loaded. Marker event with no fields.
 */
public class TradeInfoLoadedEvent {
}
