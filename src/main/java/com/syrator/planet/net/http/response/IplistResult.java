/*
 * IM server list response: data.im_server_list holds host and port pairs, with the port kept as a
 * string as sent.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

import java.util.List;

public class IplistResult extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {

        public List<ImServerListEntity> im_server_list;


    }

    public static class ImServerListEntity implements HttpModel {

        public String host;
        public String port;


    }
}
