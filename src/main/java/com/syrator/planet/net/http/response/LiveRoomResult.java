/*
 * Live room answer holding one Media in data.media; unlike most responses here it implements
 * BaseObject directly instead of extending BaseResponse.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.model.Media;

public class LiveRoomResult implements BaseObject {

    public DataEntity data;

    public static class DataEntity implements BaseObject {

        public Media media;
    }
}
