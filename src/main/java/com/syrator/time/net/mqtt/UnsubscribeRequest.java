package com.syrator.time.net.mqtt;

import com.syrator.time.net.request.MqttRequest;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Stops the messages of one topic, e.g. a market product's topic when its screen closes.
 */
public class UnsubscribeRequest extends MqttRequest {

    private final String topic;

    public UnsubscribeRequest(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public void execute(ConnectionManager connection) throws MqttException {
        connection.unsubscribe(topic);
    }

    @Override
    public String toString() {
        return "UnsubscribeRequest{" + topic + '}';
    }
}
