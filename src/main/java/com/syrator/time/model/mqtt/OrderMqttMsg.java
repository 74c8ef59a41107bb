/*
 * MQTT message whose body describes one side of an order: trade id, user id, avatar, count and a
 * type, 1 for the buyer and 2 for the seller.
 */
package com.syrator.time.model.mqtt;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.time.model.MqttMsgModel;

public class OrderMqttMsg extends MqttMsgModel<OrderMqttMsg.BodyEntity> {

    public OrderMqttMsg() {
    }

    /**
     * Sets only the message id and leaves body null.
     */
    public OrderMqttMsg(String msgid) {
        this.msgid = msgid;
    }

    public static class BodyEntity implements HttpModel {
        public String trade_id;
        public String uid; //用户id
        public String avatar; //用户头像
        public int type; //1：买方，2：卖方
        public String count; //订单份数
    }

}
