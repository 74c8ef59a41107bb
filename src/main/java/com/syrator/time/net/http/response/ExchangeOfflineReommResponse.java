/*
 * Models a response whose data holds a list of ExchangeModel items and a next string.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;

import java.util.List;

public class ExchangeOfflineReommResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public String next;
        public List<ExchangeModel> list;
    }
}
