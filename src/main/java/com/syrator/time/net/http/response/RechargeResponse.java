/*
 * Decodes a recharge reply whose data carries an order_id, a pay_client string and three URLs:
 * pay_url, success_url and failed_url.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;

public class RechargeResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {

        public String order_id;
        public String pay_client;
        public String pay_url;
        public String success_url;
        public String failed_url;
    }
}
