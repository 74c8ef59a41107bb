/*
 * Paged money-record list: data holds MoneyRecordModel rows and a next string, with money, fee and
 * tax decoded through StringAmountAdapter.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.util.DecimalFormatUtils;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MoneyRecordResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements HttpModel{
        public ArrayList<MoneyRecordModel> list;
        public String next;
    }

    public static class MoneyRecordModel implements HttpModel {
        public String id;
        public String title;
        @JsonAdapter(StringAmountAdapter.class)
        public String money; //支出加号，收回减号
        @JsonAdapter(StringAmountAdapter.class)
        public String fee; //手续费，可能为空
        public String fee_notice; //手续费说明，可能为空
        @JsonAdapter(StringAmountAdapter.class)
        public String tax; //税费，可能为空
        public long created_at;

        /**
         * Builds a BigDecimal from money and hands it to DecimalFormatUtils.formatMoney; money
         * must be a numeric string, since a null or non-numeric value throws before formatting.
         */
        public String getFormatMoney(){
            return DecimalFormatUtils.formatMoney(new BigDecimal(money));
        }
    }
}
