/*
 * Recommended users page: BaseDataResponse supplies data typed as DataEntity, with list holding
 * BaseUser entries and next the server's next string.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.model.BaseUser;

import java.util.List;

public class RecommendResponse extends BaseDataResponse<RecommendResponse.DataEntity> {
    
    public static class DataEntity implements HttpModel {

        public String           next;
        public List<BaseUser> list;
    }
}
