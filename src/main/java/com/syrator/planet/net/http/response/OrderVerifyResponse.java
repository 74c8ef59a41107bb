/*
 * Order verification answer whose data.status holds the integer status the server returns.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

public class OrderVerifyResponse extends BaseResponse {

    public DataEntity data;
    
    public class DataEntity implements HttpModel {
        public int status;
    }
}
