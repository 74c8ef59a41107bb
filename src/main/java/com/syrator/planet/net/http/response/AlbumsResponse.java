/*
 * Album list page: BaseDataResponse supplies data typed as DataEntity, whose list holds the albums
 * alongside the server's next string.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.model.Album;

import java.util.List;

public class AlbumsResponse extends BaseDataResponse<AlbumsResponse.DataEntity> {

    public static class DataEntity implements HttpModel {
        public String next;
        public List<Album> list;
    }
}
