package com.syrator.planet.event;

/**
 * 占位事件
 */
public class PlaceholderEvent {

}
