/*
 * Shared payload base holding one has_unread flag, read through BooleanAdapter, for entities that
 * extend it.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;

public class BaseDataEntity implements HttpModel{
    @JsonAdapter(BooleanAdapter.class)
    public boolean has_unread;
}
