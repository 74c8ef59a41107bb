/*
 * Models a response whose data holds a name, phone number and address, each read as a plain
 * string.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

public class AddressResponse extends BaseResponse {
    public DataEntity data;

    public class DataEntity implements HttpModel {
        public String name;
        public String phone;
        public String address;
    }
}
