package com.syrator.time.net.request;

import com.syrator.time.net.mqtt.ConnectionManager;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * One piece of work on the MQTT connection (subscribe, unsubscribe), run by RequestDispatcher once
 * the connection is up. A canceled request is dropped without running.
 */
public abstract class MqttRequest {

    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Runs on the dispatcher's thread, with the connection up.
     */
    public abstract void execute(ConnectionManager connection) throws MqttException;
}
