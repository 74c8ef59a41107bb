/*
 * Decodes a product detail reply into data, which pairs one ProductModel with a list of
 * ExchangeModel entries and an is_more flag.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.ProductModel;

import java.util.List;

/**
 * 产品详情
 */
public class ProductDetailResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public ProductModel product;//	object	商品信息结构，参考商品列表商品字段
        public List<ExchangeModel> exchanges;//	array	时光卡列表 数据结构参考时光卡列表数据
        /**
         * is_more is read through BooleanAdapter instead of Gson's built-in boolean reading, and a
         * missing key leaves it false.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_more;
    }
}
