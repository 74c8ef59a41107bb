package com.eldabex.base.http.model;

import java.io.Serializable;

/**
 * Marker of the models that travel over HTTP (JSON bodies), kept serializable for intents.
 */
public interface HttpModel extends Serializable {
}
