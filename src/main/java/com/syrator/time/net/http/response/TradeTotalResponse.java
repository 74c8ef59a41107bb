/*
 * Decodes a reply whose data holds one amount string, value, read through StringAmountAdapter
 * rather than plain string decoding.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

/**
 * 交易资金
 */
public class TradeTotalResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {

        @JsonAdapter(StringAmountAdapter.class)
        public String value;

    }
}
