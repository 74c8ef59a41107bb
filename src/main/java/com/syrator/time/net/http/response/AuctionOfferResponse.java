/*
 * Models an auction bid response whose generic payload DataEntity wraps a Boolean code, a message
 * and a nested Data with the top bidder and current price.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.model.BaseUser;

/**
 * 拍卖出价
 */
public class AuctionOfferResponse extends BaseDataResponse<AuctionOfferResponse.DataEntity> {
    public class DataEntity implements HttpModel {
        public Data data;
        /**
         * Boxed Boolean read through BooleanAdapter, so it stays null when the field is absent.
         */
        @JsonAdapter(BooleanAdapter.class)
        public Boolean code;
        public String message;
    }

    public class Data implements HttpModel {
        public BaseUser max_user_info; //最大出价人
        public int current_price; //当前出价金额
    }
}
