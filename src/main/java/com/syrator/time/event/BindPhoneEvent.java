package com.syrator.time.event;

/**
 * The phone number was bound. Marker event with no fields.
 */
public class BindPhoneEvent {
}
