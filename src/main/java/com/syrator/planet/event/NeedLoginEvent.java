/*
 * Field-less event; the index lists only MainActivity's needLogin for it.
 */
package com.syrator.planet.event;

public class NeedLoginEvent {
}
