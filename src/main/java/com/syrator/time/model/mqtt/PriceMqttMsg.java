/*
 * MQTT message whose body carries a price change: the rise amount, the rise percent and the
 * current price, with both amounts passed through StringAmountAdapter.
 */
package com.syrator.time.model.mqtt;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.model.MqttMsgModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class PriceMqttMsg extends MqttMsgModel<PriceMqttMsg.BodyEntity> {

    /**
     * Unlike the other bodies this is a non-static inner class, so each instance belongs to an
     * enclosing PriceMqttMsg.
     */
    public class BodyEntity implements HttpModel {
        @JsonAdapter(StringAmountAdapter.class)
        public String up_price; //涨价
        public String up_percent; //涨幅%
        @JsonAdapter(StringAmountAdapter.class)
        public String price; //当前价格
    }
}
