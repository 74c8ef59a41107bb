/*
 * Rebuilds a stored publish request's parameter map and upload list from their JSON text, using
 * one shared Gson.
 */
package com.syrator.time.model.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Reads back the JSON columns of a stored publish request.
 */
class PublishRequestJson {
    private static final Gson GSON = new Gson();

    static Map<String, String> deserializeParams(String json) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map<String,
        // String> and not a raw map.
        return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    static List<PublishRequestModel.UploadModel> deserializeUploadList(String json) {
        return GSON.fromJson(json, new TypeToken<List<PublishRequestModel.UploadModel>>() {
        }.getType());
    }
}
