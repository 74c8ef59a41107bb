/*
 * Holds a decoded reply for online products: data carries a hot recommendation list and a bought
 * list, each with its own title string, plus a next string.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.OnlineProductModel;

import java.util.List;

public class OnlineResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity extends BaseDataEntity implements BaseObject {

        public String hot_title;
        public List<OnlineProductModel> hot_recommend;
        public String bought_title;
        public List<OnlineProductModel> bought_list;
        public String next;

        /**
         * Gives false both when the bought_list key is missing (null) and when the array is empty.
         */
        public boolean hasBoughtList() {
            return bought_list != null && bought_list.size() > 0;
        }
    }

}
