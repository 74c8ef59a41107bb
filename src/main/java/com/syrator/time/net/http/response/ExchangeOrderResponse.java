/*
 * Models an exchange order's contact details, exchange name and type; unlike its neighbours it
 * implements BaseObject directly rather than extending BaseResponse.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.model.ExchangeModel;

public class ExchangeOrderResponse implements BaseObject {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public String user_address;
        public String user_mobile;
        public String remarks;
        public String user_email;
        public String user_name;
        public String exchange_name;
        public ExchangeModel.ExchangeType exchange_type;
    }
}
