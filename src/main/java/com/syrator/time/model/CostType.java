/*
 * Top-level cost type: JSON "-99", "1" and "2" map to unknown, time and cash. valueof turns an int
 * into a constant and gives unknown for anything other than 1 or 2, such as 0 or -99.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.SerializedName;

public enum CostType implements HttpModel {
    @SerializedName("-99")
    unknown(-99),
    @SerializedName("1")
    time(1),
    @SerializedName("2")
    cash(2)
    ;

    public int value;

    public String getStringValue() {
        return String.valueOf(value);
    }
    CostType(int _value) {
        this.value = _value;
    }

    public static CostType valueof(int value) {
        CostType type = unknown;
        if (value == 1) {
            type = time;
        } else if (value == 2){
            type = cash;
        }
        return type;
    }

}
