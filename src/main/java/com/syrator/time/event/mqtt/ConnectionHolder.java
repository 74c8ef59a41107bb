/*
 * Wraps a ConnectionManager connection callback in a private field that, in this class, only the
 * constructor sets.
 */
package com.syrator.time.event.mqtt;

import com.syrator.time.net.mqtt.ConnectionManager;

public class ConnectionHolder {
    private ConnectionManager.ConnectionCallback connection;

    public ConnectionHolder(ConnectionManager.ConnectionCallback connection) {
        this.connection = connection;
    }
}
