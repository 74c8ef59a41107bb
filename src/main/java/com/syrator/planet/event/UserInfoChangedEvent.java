/*
 * Field-less event the index sends to AccountInfomationActivity and MyActivity.
 */
package com.syrator.planet.event;

public class UserInfoChangedEvent {
}
