/*
 * Event type with no fields; its class alone is the message.
 */
package com.syrator.planet.event;

public class EmptyEvent {
}
