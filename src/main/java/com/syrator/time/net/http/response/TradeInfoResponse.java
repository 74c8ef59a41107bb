/*
 * Decodes trading parameters: least_buy and least_sell, time, the current and limit prices, a
 * closed notice, fee text, whether trading is allowed, and reach_open_second.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class TradeInfoResponse extends BaseDataResponse<TradeInfoResponse.DataEntity> {


    public class DataEntity implements HttpModel {

        public String least_buy;
        public String least_sell;
        public String time;

        /**
         * All three price fields are decoded through StringAmountAdapter, while least_buy,
         * least_sell and trade_fee are taken as raw strings.
         */
        @JsonAdapter(StringAmountAdapter.class)
        public String price;//当前价

        @JsonAdapter(StringAmountAdapter.class)
        public String down_limit_price;//跌停价

        @JsonAdapter(StringAmountAdapter.class)
        public String up_limit_price;//涨停价

        public String trade_closed_notice;//休市提示
        public String trade_fee;//手续费
        public String trade_fee_rule;//手续费规则

        /**
         * can_create_trade is read through BooleanAdapter, and a missing key leaves it false.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean can_create_trade;//是否可交易

        public long reach_open_second;//开始交易时间
    }
}
