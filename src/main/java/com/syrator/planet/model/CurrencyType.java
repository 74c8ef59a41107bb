/*
 * Enum of two currencies; SerializedName maps the JSON strings CNY and USD to constants, and value
 * keeps that string.
 */
package com.syrator.planet.model;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;

public enum CurrencyType implements BaseObject {
    @SerializedName("CNY") cny("CNY"),
    @SerializedName("USD") usd("USD");

    public String value;

    CurrencyType(String str){
        this.value = str;
    }

}
