/*
 * Response whose data holds MediaModel items grouped into inner lists, plus a next string.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.MediaModel;

import java.util.ArrayList;

public class OnlineAlbumsResponse extends BaseDataResponse<OnlineAlbumsResponse.DataEntity> {

    public static class DataEntity implements HttpModel {
        public ArrayList<ArrayList<MediaModel>> list;
        public String next;
    }
}
