/*
 * Declares a response with empty common and data shapes.
 */
package com.syrator.time.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseResponse;

public class Test extends BaseResponse {

    /**
     * SerializedName binds the JSON key common to the Java field commonX.
     */
    @SerializedName("common")
    public CommonEntity commonX;
    public DataEntity data;


    public static class CommonEntity{

    }

    public static class DataEntity {

    }
}
