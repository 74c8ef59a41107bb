/*
 * Field-less event the index routes to MainActivity.logoutSuccess and MyActivity.logout.
 */
package com.syrator.planet.event;

public class LogoutEvent {
}
