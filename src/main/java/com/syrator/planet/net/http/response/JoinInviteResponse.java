/*
 * Response to joining an invite; data.message carries the server's text.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

public class JoinInviteResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements HttpModel {
        public String message;
    }
}
