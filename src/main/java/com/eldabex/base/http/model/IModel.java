package com.eldabex.base.http.model;

/**
 * Marker of the models carried in MQTT message bodies.
 */
public interface IModel extends HttpModel {
}
