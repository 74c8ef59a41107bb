/*
 * Models an auction detail response whose data wraps one AuctionModel, a list of purchase configs
 * reused from ProductPurchaseResponse, other exchange items, a have count with its text, and
 * display strings.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.model.ExchangeModel;

import java.util.List;

/**
 * 拍卖详情
 */
public class AuctionDetailResponse extends BaseResponse {
    public DataEntity data;

    public class DataEntity implements BaseObject {

        public AuctionModel offline_auction;
        public List<ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig> ext_info;

        public List<ExchangeModel> other;

        public long have;
        public String have_txt;

        /**
         * Flags in this entity are read through BooleanAdapter rather than Gson's default boolean
         * handling, and stay false when the field is absent.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_more;
        public String recommend_title;
        public String click_url;
        public String product_id;
        public String subtitle;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_show_tips;
    }
}
