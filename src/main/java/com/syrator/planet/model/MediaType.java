/*
 * Lists the media kinds, each with an int code. SerializedName lets Gson map the JSON values "0"
 * to "4" to these constants.
 */
package com.syrator.planet.model;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;

public enum  MediaType implements BaseObject {
    @SerializedName(value = "0") createAlbum(0),
    @SerializedName(value = "1") articel(1),
    @SerializedName(value = "2") video(2),
    @SerializedName(value = "3") audio(3),
    @SerializedName(value = "4") live(4);

    public int value;

    MediaType(int v) {
        value = v;
    }
}
