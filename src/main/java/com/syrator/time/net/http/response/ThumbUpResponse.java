/*
 * Decodes a thumb-up reply into a payload with the is_thumbup flag and a thumbup_count kept as a
 * string.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;

public class ThumbUpResponse extends BaseDataResponse<ThumbUpResponse.DataEntity> {

    public class DataEntity implements HttpModel {

        /**
         * is_thumbup is read through BooleanAdapter, and a missing key leaves it false.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_thumbup;
        public String thumbup_count;

    }
}
