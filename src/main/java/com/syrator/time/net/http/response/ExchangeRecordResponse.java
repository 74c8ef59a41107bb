/*
 * Models a page of exchange records: each ListEntity groups an order with its product and
 * exchange, and next is carried alongside the list.
 */
package com.syrator.time.net.http.response;

import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.List;

public class ExchangeRecordResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public List<ListEntity> list;
        public String next;
    }

    public class ListEntity implements BaseObject {
        public OrderEntity order;
        public ProductModel product;
        public ExchangeModel exchange;
    }

    public class OrderEntity implements BaseObject {
        public int type;
        /**
         * created_at and spend_time are plain longs with no conversion here.
         */
        public long created_at;
        public long spend_time;
        /**
         * Read through StringAmountAdapter, so the amount stays a string.
         */
        @JsonAdapter(StringAmountAdapter.class)
        public String spend_money;
        public String id; //订单id

    }


}
