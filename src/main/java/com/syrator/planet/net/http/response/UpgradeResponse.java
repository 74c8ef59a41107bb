/*
 * Response to an upgrade check. The data entity says whether an upgrade exists and whether to
 * alert, plus a url and a message.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;

public class UpgradeResponse extends BaseDataResponse<UpgradeResponse.DataEntity> {

    public class DataEntity implements HttpModel {
        /**
         * Both flags are read through BooleanAdapter rather than Gson's default boolean parsing.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_upgrade;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_alert;
        public String url;
        public String message;
    }

}
