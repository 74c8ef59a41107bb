/*
 * Typed MQTT message whose body is an AuctionModel; it adds nothing to MqttMsgModel.
 */
package com.syrator.time.model.mqtt;

import com.syrator.time.model.AuctionModel;
import com.syrator.time.model.MqttMsgModel;

public class AuctionMqttMsg extends MqttMsgModel<AuctionModel> {

}
