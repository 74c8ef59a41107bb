/*
 * Upload token answer: data holds the token and the domain string that come with it.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;

public class QiniuTokenResult extends BaseResponse {

    public TokenEntity data;

    public static class TokenEntity implements BaseObject {
        public String token;
        public String domain;

    }
}
