package com.syrator.time.event;

/**
 * An application to a group exchange was sent. Marker event with no fields.
 */
public class ExchangeAppliedEvent {
}
