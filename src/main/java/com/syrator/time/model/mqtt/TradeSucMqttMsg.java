/*
 * Represents a completed trade received over MQTT whose body names both buyer and seller, and
 * splits it into per-side OrderMqttMsg objects. convertToBuyMsg and convertToSellMsg each copy
 * msgid and type, then build a fresh body from the matching buyer or seller fields. They tag it
 * with side 1 or 2 and share the same count.
 */
package com.syrator.time.model.mqtt;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.time.model.MqttMsgModel;

public class TradeSucMqttMsg extends MqttMsgModel<TradeSucMqttMsg.BodyEntity> {

    public TradeSucMqttMsg() {
    }

    public TradeSucMqttMsg(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Needs body to be set; with a null body the first field access throws NullPointerException.
     */
    public OrderMqttMsg convertToBuyMsg() {
        OrderMqttMsg orderMqttMsg = new OrderMqttMsg();
        orderMqttMsg.msgid = msgid;
        orderMqttMsg.type = type;
        OrderMqttMsg.BodyEntity orderBodyEntity = new OrderMqttMsg.BodyEntity();
        orderBodyEntity.trade_id = body.buy_trade_id;
        orderBodyEntity.uid = body.buyer_uid;
        orderBodyEntity.avatar = body.buyer_avatar;
        // 1 marks the buyer side in OrderMqttMsg.BodyEntity.type.
        orderBodyEntity.type = 1;
        orderBodyEntity.count = body.count;
        orderMqttMsg.body = orderBodyEntity;
        return orderMqttMsg;
    }

    /**
     * Mirrors convertToBuyMsg but reads the seller fields and tags the body with side 2.
     */
    public OrderMqttMsg convertToSellMsg() {
        OrderMqttMsg orderMqttMsg = new OrderMqttMsg();
        orderMqttMsg.msgid = msgid;
        orderMqttMsg.type = type;
        OrderMqttMsg.BodyEntity orderBodyEntity = new OrderMqttMsg.BodyEntity();
        orderBodyEntity.trade_id = body.sell_trade_id;
        orderBodyEntity.uid = body.seller_uid;
        orderBodyEntity.avatar = body.seller_avatar;
        orderBodyEntity.type = 2;
        orderBodyEntity.count = body.count;
        orderMqttMsg.body = orderBodyEntity;
        return orderMqttMsg;
    }

    public static class BodyEntity implements HttpModel {
        public String buy_trade_id;
        public String buyer_avatar;
        public String buyer_uid;
        public String count;
        public String sell_trade_id;
        public String seller_avatar;
        public String seller_uid;
    }
}
