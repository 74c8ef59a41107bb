/*
 * Models a response whose data carries stock and have as longs plus subtitle and id strings, with
 * no user list.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;

public class ApplyExchangeResponse extends BaseResponse {
    public DataEntity data;

    public class DataEntity implements BaseObject {
        public long stock;
        public long have;
        public String subtitle;
        public String id;
    }
}
