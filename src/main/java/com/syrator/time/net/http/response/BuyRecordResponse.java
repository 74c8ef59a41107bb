/*
 * Models a response whose data holds a list of OrderModel records and a next string.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.OrderModel;

import java.util.List;

public class BuyRecordResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject{
        public String next;
        public List<OrderModel> list;
    }

}
