/*
 * Decodes a reply whose data is a JSON array. Each element is one DataEntity with product names,
 * image strings, range, stock and sell strings, and an updated_at long.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

import java.util.ArrayList;

public class StarExchangeOfflineResponse extends BaseResponse {

    public ArrayList<DataEntity> data;


    public static class DataEntity implements HttpModel {
        public String product_name;
        public String cover;
        public String range;
        public String name;
        public String product_avatar;

        public String stock;
        public String sell;
        public long updated_at;
    }
}
