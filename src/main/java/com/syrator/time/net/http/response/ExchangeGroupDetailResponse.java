/*
 * Models an exchange group's detail: one ExchangeGroupModel with the have count and its text,
 * purchase configs reused from ProductPurchaseResponse, other exchange items, and a more flag read
 * through BooleanAdapter.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeGroupModel;
import com.syrator.time.model.ExchangeModel;

import java.util.List;

public class ExchangeGroupDetailResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {
        public ExchangeGroupModel offline_group;
        public String recommend_title;
        /**
         * Same PurchaseConfig type that the auction and exchange detail responses use.
         */
        public List<ProductPurchaseResponse.ProductPurchaseModel.PurchaseConfig> ext_info;
        public String click_url;
        public String subtitle;
        public long have;
        public String have_txt;

        @JsonAdapter(BooleanAdapter.class)
        public boolean is_more;

        public List<ExchangeModel> other;
    }
}
