package com.syrator.time.event;

/**
 * A purchase went through. Marker event with no fields; the purchase events below extend it, so
 * subscribers of BuyEvent get every one of them.
 */
public class BuyEvent {
}
