/*
 * Message whose body carries a target uid and refund, view and lock flags, each flag parsed
 * through BooleanAdapter.
 */
package com.syrator.time.model;

import com.google.gson.annotations.JsonAdapter;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;

public class MessageReadModel extends MqttMsgModel<MessageReadModel.Body> {

    /**
     * Read-state payload stored in the inherited body field.
     */
    public static class Body implements HttpModel {
        public String to_uid;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_refund;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_view;
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_lock;
    }

}
