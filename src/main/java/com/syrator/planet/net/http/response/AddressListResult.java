/*
 * Address list response: data.list holds the AddressModel entries, and Gson leaves data null when
 * the body has no data object.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.AddressModel;

import java.util.List;

public class AddressListResult extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public List<AddressModel> list;
    }

}
