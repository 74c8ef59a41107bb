/*
 * Response carrying a list of MarketRecmdModel items in data, with next held on the response
 * itself rather than inside data.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.MarketRecmdModel;

import java.util.List;

public class MarketRecordResponse extends BaseResponse {

    public DataEntity data;

    public String next;

    public static class DataEntity implements HttpModel {
        public List<MarketRecmdModel> list;
    }
}
