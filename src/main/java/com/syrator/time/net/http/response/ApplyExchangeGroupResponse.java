/*
 * Models a response whose data carries stock and have counts as longs, an id, a subtitle and a
 * list of BaseUser entries in joined.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.BaseUser;

import java.util.List;

public class ApplyExchangeGroupResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject{
        public long stock;
        public long have;
        public String id;
        public String subtitle;
        public List<BaseUser> joined;
    }
}
