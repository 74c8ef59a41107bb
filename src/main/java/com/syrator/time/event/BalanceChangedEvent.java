package com.syrator.time.event;

/**
 * The wallet balance changed; the assets screen reloads it. Marker event with no fields.
 */
public class BalanceChangedEvent {
}
