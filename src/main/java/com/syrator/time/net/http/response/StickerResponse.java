/*
 * Decodes a JSON array of arrays into data. Each inner list is a group of StickerEntity items with
 * url, w and h.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseResponse;

import java.util.List;

public class StickerResponse extends BaseResponse {

    public List<List<StickerEntity>> data;

    public static class StickerEntity implements HttpModel {

        public String url;
        public int h;
        public int w;
    }
}
