/*
 * Holds a push message's id, content, uri and type, with the type read through getMsgType.
 */
package com.syrator.planet.model;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;

public class PushMessage implements BaseObject {
    public String id;
    public String content;
    public String uri;

    protected MsgType msg_type;

    public MsgType getMsgType(){
        // A missing type yields main, so callers never get null here.
        return msg_type == null ? MsgType.main : msg_type;
    }

    public enum MsgType{
        @SerializedName("-999") main,
        @SerializedName("0") presell
    }
}
