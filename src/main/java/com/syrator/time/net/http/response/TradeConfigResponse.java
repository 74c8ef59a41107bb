/*
 * Decodes a payload of four strings: header and footer backgrounds, plus an advertisement cover
 * and its click URL.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;

/**
 * 获取交易所页面配置信息
 */
public class TradeConfigResponse extends BaseDataResponse<TradeConfigResponse.DataEntity> {


    public static class DataEntity implements HttpModel {

        public String background_header;
        public String background_footer;
        public String adv_cover;
        public String adv_click_url;
    }
}
