/*
 * Password info answer whose data carries the account's email and mobile strings.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

public class PwdInfoResponse extends BaseResponse {

    public Data data;

    public class Data implements HttpModel {

        public String email;
        public String mobile;
    }
}
