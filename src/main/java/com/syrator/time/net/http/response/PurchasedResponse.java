/*
 * Decodes a purchased-items reply. data holds a next string, two flags, a list of ListEntity
 * groups (each with a name, avatar, short_desc, have count, id and its ExChangeEntity id/cover
 * pairs) and a recommend list of ExchangeModel.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;

import java.util.List;

/**
 * 已购买的时光卡
 */
public class PurchasedResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements HttpModel {

        public String next;
        /**
         * have_time and joined_presell are both decoded through BooleanAdapter, and a missing key
         * leaves false.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean have_time;
        @JsonAdapter(BooleanAdapter.class)
        public boolean joined_presell;
        public List<ListEntity> list;
        public List<ExchangeModel> recommend;
    }

    public class ListEntity implements HttpModel {

        public String name;
        public String avatar;
        public String short_desc;
        public List<ExChangeEntity> exchanges;
        public long have;
        public String id;
    }

    public class ExChangeEntity implements HttpModel {

        public String id;
        public String cover;
    }
}
