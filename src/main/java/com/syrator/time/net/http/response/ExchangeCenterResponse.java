/*
 * Models the exchange center page: banners, offline and online recommendation lists with titles
 * and more flags, plus has_unread inherited from BaseDataEntity.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.MediaModel;

import java.util.ArrayList;

/**
 * 兑换中心
 */
public class ExchangeCenterResponse extends BaseResponse {
    public DataEntity data;

    public static class DataEntity extends BaseDataEntity implements HttpModel {
        public ArrayList<BannerEntity> banner;
        public String offline_title;
        public ArrayList<ExchangeModel> offline_recommend;
        public String online_title;
        public ArrayList<MediaModel> online_recommend;
        @JsonAdapter(BooleanAdapter.class)
        public boolean offline_more;
        @JsonAdapter(BooleanAdapter.class)
        public boolean online_more;

        /**
         * False when the list is null or empty, so callers can hide the section without a null
         * check.
         */
        public boolean hasOffline() {
            return offline_recommend != null && offline_recommend.size() > 0;
        }

        /**
         * Same null-or-empty test as hasOffline, applied to online_recommend.
         */
        public boolean hasOnline() {
            return online_recommend != null && online_recommend.size() > 0;
        }
    }

    /**
     * One banner entry with click_url and cover strings.
     */
    public static class BannerEntity implements HttpModel {
        public String click_url;
        public String cover;
    }
}
