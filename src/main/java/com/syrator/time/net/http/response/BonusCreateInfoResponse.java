/*
 * Models the payload for creating a bonus: selectable products, each with price bounds read
 * through BigDecimalAmountAdapter, plus one flag.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.net.http.adapter.BigDecimalAmountAdapter;

import java.math.BigDecimal;
import java.util.List;

public class BonusCreateInfoResponse extends BaseDataResponse<BonusCreateInfoResponse.DataEntity> {

    public static class DataEntity implements BaseObject {
        public List<BonusProduct> products;

        @JsonAdapter(BooleanAdapter.class)
        public boolean pub_payable_bonus;
    }

    public static class BonusProduct implements BaseObject {
        public String name;
        public String avatar;
        public String id;

        @JsonAdapter(BigDecimalAmountAdapter.class)
        public BigDecimal price;

        @JsonAdapter(BigDecimalAmountAdapter.class)
        public BigDecimal max_price;
        /**
         * Stays 1 when the JSON omits min_price, because Gson builds this class through its no-arg
         * constructor.
         */
        @JsonAdapter(BigDecimalAmountAdapter.class)
        public BigDecimal min_price = BigDecimal.ONE;

        public long available_time;

        /**
         * transient, so Gson skips it; it holds selection state on the client only.
         */
        public transient boolean select;

        /**
         * Inclusive test: with min 1 and max 100, 100 passes and 0.5 fails; price and max_price
         * must be non-null.
         */
        public boolean checkPrice(BigDecimal price){
            return max_price.compareTo(price) >= 0 && min_price.compareTo(price) <= 0;
        }
    }
}
