/*
 * Payment detail answer; data is itself a BaseResponse subclass holding start and end times,
 * cover, price, title, currency and the offered pay methods as a string array.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;

public class PaymentResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity extends BaseResponse {

        public long     start_time;
        public String   cover;
        public long     end_time;
        public String   price;
        public String   title;
        public String   currency;
        public String[] pay_methods;
    }
}
