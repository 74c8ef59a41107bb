package com.syrator.time.event;

/**
 * Choosing stars is done; the choosing screen closes. Marker event with no fields.
 */
public class ChooseCompleteEvent {
}
