/*
 * Generic envelope with a message id, a type code and a body type chosen by each subclass.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.HttpModel;

public class MqttMsgModel<T> implements HttpModel {

    public String msgid;

    @Deprecated
    public long time;

    public int type;

    public T body;
}
