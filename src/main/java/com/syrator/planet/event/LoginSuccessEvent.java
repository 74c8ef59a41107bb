/*
 * Event holding a success flag; five classes in EventBusIndex subscribe to it.
 */
package com.syrator.planet.event;

public class LoginSuccessEvent {
    public boolean success;
}
