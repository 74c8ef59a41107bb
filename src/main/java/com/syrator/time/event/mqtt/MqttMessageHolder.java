/*
 * Pairs an MQTT topic string with an MqttMsgModel message, both public fields set at construction.
 */
package com.syrator.time.event.mqtt;

import com.syrator.time.model.MqttMsgModel;

public class MqttMessageHolder {
    public String topic;
    public MqttMsgModel message;

    public MqttMessageHolder(String topic, MqttMsgModel message) {
        this.topic = topic;
        this.message = message;
    }

}
