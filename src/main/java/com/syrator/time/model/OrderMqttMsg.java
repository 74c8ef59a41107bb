/*
 * Message model whose body describes one side of a trade; TradeSucMqttMsg fills body type with 1
 * for the buyer and 2 for the seller.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.IModel;

public class OrderMqttMsg extends MqttMsgModel<OrderMqttMsg.BodyEntity> {
    public OrderMqttMsg() {
    }

    public OrderMqttMsg(String msgid) {
        this.msgid = msgid;
    }

    public static class BodyEntity implements IModel {
        public String trade_id;

        public String uid;

        public String avatar;

        public int type;

        public String count;

    }
}
