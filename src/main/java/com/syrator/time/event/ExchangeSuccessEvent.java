package com.syrator.time.event;

/**
 * An exchange was made; the exchange and auction detail screens close. Marker event.
 */
public class ExchangeSuccessEvent {
}
