/*
 * Push settings answer: data holds five integer switches, one per notification kind, parsed by
 * field name from the JSON body.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

/**
 * 推送设置
 */
public class PushSettingResult extends BaseResponse {

    public PushSettingData data;

    public static class PushSettingData implements HttpModel {

        public int receiver_reply;
        public int receiver_view;
        public int receiver_publish;
        public int sender_view_reply;
        public int receiver_view_reply;
    }
}
