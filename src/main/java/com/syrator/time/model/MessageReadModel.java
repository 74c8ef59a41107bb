package com.syrator.time.model;

import com.google.gson.annotations.JsonAdapter;
import com.eldabex.base.gson.adapter.BooleanTypeAdapter;
import com.eldabex.base.http.model.HttpModel;

/**
 * MQTT message whose body carries read flags, parsed through BooleanTypeAdapter.
 */
public class MessageReadModel extends MqttMsgModel<MessageReadModel.Body> {

    public static class Body implements HttpModel {
        public String to_uid;
        @JsonAdapter(BooleanTypeAdapter.class)
        public boolean is_refund;
        @JsonAdapter(BooleanTypeAdapter.class)
        public boolean is_view;
        @JsonAdapter(BooleanTypeAdapter.class)
        public boolean is_lock;
    }

}
