/*
 * Holds one Gson with default builder settings, made when the class loads and shared by every
 * caller.
 */
package com.eldabex.base.http.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 创建并持有 Gson 实例
 *
 */

public class GsonHolder {

    private static Gson gson = new GsonBuilder().create();

    public static Gson getGson() {
        return gson;
    }

}
