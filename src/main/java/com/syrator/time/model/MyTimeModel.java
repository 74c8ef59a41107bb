/*
 * Holds one time holding parsed from JSON: name, avatar, price and value amounts, product id, held
 * time, an interest flag with its plan, and a show flag.
 */
package com.syrator.time.model;

import com.google.gson.annotations.JsonAdapter;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class MyTimeModel implements HttpModel {
    public String name;
    public String avatar;
    @JsonAdapter(StringAmountAdapter.class)
    public String price;
    @JsonAdapter(StringAmountAdapter.class)
    public String value;
    public String product_id;
    public String have_time;  // 我拥有的时间

    @JsonAdapter(BooleanAdapter.class)
    public boolean is_interest;

    public PlanEntity interest_plan;

    /**
     * Defaults to false; isShow and setShow read and write it directly.
     */
    public boolean show = false;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Plan details nested under interest_plan: a reach flag, tip text and colour, plan time, a
     * yearly rate, and income totals stored as ints.
     */
    public class PlanEntity implements HttpModel {

        @JsonAdapter(BooleanAdapter.class)
        public boolean is_reach;
        public String tip_t;
        public String tip_color;
        public String plan_time;
        public int year_rate;

        public int total_income;  // 总的收益
        public int yesterday_income; // 昨日的收益

    }
}
