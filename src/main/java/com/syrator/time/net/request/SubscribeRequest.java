/*
 * Wraps one topic and a QoS level. Nothing is subscribed when the request is built: `execute`
 * passes both to `ConnectionManager.subscribe` only when the request is run against a connection.
 */
package com.syrator.time.net.request;

import com.syrator.time.net.mqtt.ConnectionManager;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Subscribes to one topic; its messages then arrive as MqttMessageHolder events.
 */
public class SubscribeRequest extends MqttRequest {

    private final String topic;
    private final int qos;

    public SubscribeRequest(String topic) {
        // The default is QoS 1, which is MQTT's at-least-once delivery, so the same message may
        // arrive more than once.
        this(topic, 1);
    }

    public SubscribeRequest(String topic, int qos) {
        this.topic = topic;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public void execute(ConnectionManager connection) throws MqttException {
        connection.subscribe(topic, qos);
    }

    @Override
    public String toString() {
        return "SubscribeRequest{" + topic + ", qos=" + qos + '}';
    }
}
