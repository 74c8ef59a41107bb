/*
 * Decodes a payload with a price, its change as up_price and up_percent, and a list of
 * OrderMqttMsg messages.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.mqtt.OrderMqttMsg;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.List;

public class TradeHourglassResponse extends BaseDataResponse<TradeHourglassResponse.DataEntity> {


    public class DataEntity implements HttpModel {

        /**
         * price and up_price go through StringAmountAdapter, while up_percent is taken as the raw
         * string.
         */
        @JsonAdapter(StringAmountAdapter.class)
        public String price;
        @JsonAdapter(StringAmountAdapter.class)
        public String up_price;
        public String up_percent;
        public List<OrderMqttMsg> messages;
    }
}
