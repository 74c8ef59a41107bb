/*
 * Message model for a completed trade whose body names both the buyer and the seller. It can be
 * split into two OrderMqttMsg objects, one per side, that copy msgid, type and count and mark the
 * side in the body type field.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.IModel;

public class TradeSucMqttMsg extends MqttMsgModel<TradeSucMqttMsg.BodyEntity> {
    public TradeSucMqttMsg() {
    }

    public TradeSucMqttMsg(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Builds the buyer's message from the buy trade id, buyer uid and avatar, with body type 1.
     * Reading body fields throws NullPointerException if body is null.
     */
    public OrderMqttMsg convertToBuyMsg() {
        OrderMqttMsg message = new OrderMqttMsg();
        message.msgid = this.msgid;
        message.type = type;

        OrderMqttMsg.BodyEntity bodyEntity = new OrderMqttMsg.BodyEntity();
        bodyEntity.trade_id = body.buy_trade_id;
        bodyEntity.uid = body.buyer_uid;
        bodyEntity.avatar = body.buyer_avatar;
        bodyEntity.type = 1;
        bodyEntity.count = body.count;
        message.body = bodyEntity;

        return message;
    }

    /**
     * Mirror of convertToBuyMsg for the seller, with body type 2; both results share the same
     * count string.
     */
    public OrderMqttMsg convertToSellMsg() {
        OrderMqttMsg message = new OrderMqttMsg();
        message.msgid = this.msgid;
        message.type = type;

        OrderMqttMsg.BodyEntity bodyEntity = new OrderMqttMsg.BodyEntity();
        bodyEntity.trade_id = body.sell_trade_id;
        bodyEntity.uid = body.seller_uid;
        bodyEntity.avatar = body.seller_avatar;
        bodyEntity.type = 2;
        bodyEntity.count = body.count;
        message.body = bodyEntity;

        return message;

    }

    public static class BodyEntity implements IModel {
        public String buy_trade_id;
        public String sell_trade_id;
        public String buyer_uid;
        public String buyer_avatar;
        public String seller_uid;
        public String seller_avatar;
        public String count;
    }
}
