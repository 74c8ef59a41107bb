/*
 * Maps the JSON strings "0" to "4" onto five disclaimer states, from init to done; each constant
 * keeps its number in a package-private field.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.SerializedName;

public enum DisclaimerType implements HttpModel  {
    @SerializedName("0")
    init(0),
    @SerializedName("1")
    first(1),
    @SerializedName("2")
    recheck(2),
    @SerializedName("3")
    fail(3),
    @SerializedName("4")
    done(4)
    ;
    int value;
    DisclaimerType(int _value){
        value = _value;
    }

}
