/*
 * Decodes a reply whose data holds a single long timestamp. A missing key leaves it 0.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

/**
 * 获取服务器时间
 */
public class ServerTimeResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {

        public long timestamp;
    }
}
