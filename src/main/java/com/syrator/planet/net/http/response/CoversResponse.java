/*
 * Response whose data.list holds cover strings exactly as the server sends them.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

import java.util.List;

public class CoversResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {
        public List<String> list;
    }
}
