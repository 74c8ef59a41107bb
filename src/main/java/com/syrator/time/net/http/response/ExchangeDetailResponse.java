/*
 * Models an exchange item's detail: the ExchangeModel, its sell type, the have count, purchase
 * configs, other items and display strings, with isEnable deriving availability from the type.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.ProductModel;

import java.util.List;

public class ExchangeDetailResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public ExchangeModel exchange;

        public String product_id;
        public ProductModel.SellType type;
        
        public long have;
        public String recommend_title;
        public String subtitle;

        public String click_url;
        public List<ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig> ext_info;
        public List<ExchangeModel> other;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_more;

        /**
         * Both flags are read through BooleanAdapter.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_open_trade;

        /**
         * True only for ON_SALE or BUY_MARKET_NOW; any other type, including a missing one left
         * null, gives false.
         */
        public boolean isEnable() {
            return type==ProductModel.SellType.ON_SALE || type == ProductModel.SellType.BUY_MARKET_NOW;
        }
    }
}
