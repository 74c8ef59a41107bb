/*
 * Single album response: data holds the Album itself and a freeList of Media items, each filled by
 * field name from the JSON body.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.Album;
import com.syrator.planet.model.Media;

import java.util.ArrayList;

public class AlbumResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject{

        public ArrayList<Media> freeList;
        public Album album;
    }
}
