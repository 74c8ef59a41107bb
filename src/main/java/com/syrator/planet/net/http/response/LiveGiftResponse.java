/*
 * Live gift answer whose data holds the im_payload string as sent by the server.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;

public class LiveGiftResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity implements BaseObject {
        public String im_payload;
    }
}
