/*
 * Response for a liveness check: data carries the real-person result, a score and a description.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;

public class MotionDetectResponse extends BaseResponse {

    public DataEntity data;

    public static class DataEntity implements HttpModel {
        /**
         * result
         * 是否为真人
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean result;

        /**
         * score
         * 活体指数
         */
        public float score;

        /**
         * desc
         * 描述
         */
        public String desc;
    }

    /**
     * Scales score by 100 and truncates toward zero, so 0.876 becomes "87%"; with no data it
     * returns an empty string.
     */
    public String getPercent() {
        return data != null ? (int) (100f * data.score) + "%" : "";
    }
}
