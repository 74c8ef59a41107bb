/*
 * Hotfix check response: data carries the md5 and url the server sends, and both toString methods
 * print them, the outer one appending BaseResponse's own toString.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

/**
 * 热跟新
 */

public class HotfixResult extends BaseResponse {
    public DataEntity data;

    public static class DataEntity implements HttpModel {

        public String md5;
        public String url;

        @Override public String toString() {
            return "DataEntity{" +
                    "md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override public String toString() {
        return "HotfixResult{" +
                "data=" + data +
                "} " + super.toString();
    }
}
