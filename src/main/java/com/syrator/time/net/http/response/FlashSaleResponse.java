/*
 * Models a list of flash-sale entries, each with a cover, start and end values, a product id,
 * flags and a sell type that callers reach through getType.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ProductModel;
import com.syrator.time.model.RichText;

import java.util.List;

public class FlashSaleResponse extends BaseResponse {

    public List<FlashSaleEntity> data;

    public class FlashSaleEntity implements BaseObject {
        public String cover;
        public long start;
        public long end;
        public String product_id;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_open_trade;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_sellout;
        private ProductModel.SellType type;

        public String click_url;

        public String type_name;

        public String type_desc;
        public List<RichText> type_desc_attr;

        /**
         * A missing type reads as END, so callers never see null.
         */
        public ProductModel.SellType getType() {
            return  type == null ? ProductModel.SellType.END : type;
        }

        /**
         * Parsed as (not sold out and ON_PRESALE or ON_SALE) or BUY_MARKET_NOW: a sold-out ON_SALE
         * entry gives false, a sold-out BUY_MARKET_NOW entry gives true.
         */
        public boolean isEnable() {
            return !is_sellout && (getType()==ProductModel.SellType.ON_PRESALE || getType()==ProductModel.SellType.ON_SALE) || getType() == ProductModel.SellType.BUY_MARKET_NOW;
        }
    }
}
