package com.syrator.time.event;

/**
 * The market's trade config is known (stored); the market fragments reload what depends on it.
 * Marker event.
 */
public class TradeConfigEvent {
}
