/*
 * Binds the generic payload to DataEntity, which carries one BaseUser and a desc string.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.model.BaseUser;

public class FaceVideoResponse extends BaseDataResponse<FaceVideoResponse.DataEntity> {

    public class DataEntity implements HttpModel{
        public BaseUser user;
        public String desc;
    }

}
