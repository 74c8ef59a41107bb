/*
 * Models a response whose data holds a list of ExchangeGroupModel items and a next string.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeGroupModel;

import java.util.List;

public class ExchangeGroupListResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {
        public String next;
        public List<ExchangeGroupModel> list;
    }
}
