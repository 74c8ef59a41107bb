/*
 * Media list page: data.list holds Media items and data.next the server's next string.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.Media;

import java.util.List;

public class MediasResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {

        public List<Media> list;
        public String      next;
    }
}
