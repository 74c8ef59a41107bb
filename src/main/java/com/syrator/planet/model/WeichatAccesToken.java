/*
 * Holds an access-token reply: the token, refresh token, expiry, ids, scope, and error code and
 * message.
 */
package com.syrator.planet.model;

import com.syrator.planet.base.http.model.BaseResponse;

public class WeichatAccesToken extends BaseResponse {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;

    public String unionid;
    public String errmsg;
    public String errcode;



}
