/*
 * Maps the JSON strings "-99", "1" and "2" to unknown, normal and vip through Gson's
 * SerializedName.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.SerializedName;

public enum ViewType implements HttpModel {

    @SerializedName("-99") unknown,
    @SerializedName("1") normal,
    @SerializedName("2") vip
}
