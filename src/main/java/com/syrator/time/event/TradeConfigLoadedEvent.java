package com.syrator.time.event;

/**
 * Posted when the trade config has been loaded and stored; delivered to TradeConfigEvent
 * subscribers.
 */
public class TradeConfigLoadedEvent extends TradeConfigEvent {
}
