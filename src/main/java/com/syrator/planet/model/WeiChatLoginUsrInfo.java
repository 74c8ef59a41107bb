/*
 * Holds a WeChat user's profile fields on top of the common response fields. Its only constructor
 * reads just unionid from a Parcel.
 */
package com.syrator.planet.model;

import android.os.Parcel;

import com.syrator.planet.base.http.model.BaseResponse;

public class WeiChatLoginUsrInfo extends BaseResponse {
    public String openid;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String headimgurl;

    /**
     * Starts as an empty array on construction rather than null.
     */
    public String[] privilege = new String[]{};
    public String unionid;

    protected WeiChatLoginUsrInfo(Parcel in) {
        this.unionid = in.readString();
    }
}
