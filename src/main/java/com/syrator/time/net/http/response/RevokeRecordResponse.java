/*
 * Decodes a revoke-record reply: data holds a next string and a list of RevokeEntity, each a
 * DealRecordResponse.RecordEntity with one extra amount field.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.List;

/**
 * 撤销记录
 */
public class RevokeRecordResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity implements HttpModel {

        public String next;
        public List<RevokeEntity> list;
    }

    public static class RevokeEntity extends DealRecordResponse.RecordEntity {

        /**
         * pay_amount is read through StringAmountAdapter rather than plain string decoding.
         */
        @JsonAdapter(StringAmountAdapter.class)
        public String pay_amount;//	string	支付
    }
}
