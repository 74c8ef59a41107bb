/*
 * Push providers a device registers with; Gson writes each as its lowercase name.
 */
package com.syrator.planet.push;

import com.google.gson.annotations.SerializedName;

public enum PushChannel {
    @SerializedName("baidu")
    baidu,
    @SerializedName("xiaomi")
    xiaomi,
    @SerializedName("huawei")
    huawei,
}
