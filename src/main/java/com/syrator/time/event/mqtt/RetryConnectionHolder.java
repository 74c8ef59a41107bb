/*
 * Holds a ConnectionManager connection callback in a private field assigned once by the
 * constructor.
 */
package com.syrator.time.event.mqtt;

import com.syrator.time.net.mqtt.ConnectionManager;

public class RetryConnectionHolder {
    private ConnectionManager.ConnectionCallback connection;

    public RetryConnectionHolder(ConnectionManager.ConnectionCallback connection) {
        this.connection = connection;
    }
}
