/*
 * Message model whose body carries a price, its change and the change percentage; price and
 * up_price go through PriceStringAdapter, up_percent is kept as received.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.IModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.net.http.adapter.PriceStringAdapter;

public class PriceMqttMsg extends MqttMsgModel<PriceMqttMsg.BodyEntity> {
    public PriceMqttMsg() {
    }

    public class BodyEntity implements IModel {

        @JsonAdapter(PriceStringAdapter.class)
        public String price;

        @JsonAdapter(PriceStringAdapter.class)
        public String up_price;

        public String up_percent;
    }
}
