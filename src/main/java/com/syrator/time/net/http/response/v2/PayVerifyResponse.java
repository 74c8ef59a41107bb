package com.syrator.time.net.http.response.v2;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;

/**
 * The payment state of a top-up order.
 */
public class PayVerifyResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements BaseObject {
        public int status;
    }
}
