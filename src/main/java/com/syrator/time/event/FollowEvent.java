/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.syrator.time.event;

public class FollowEvent {
}
