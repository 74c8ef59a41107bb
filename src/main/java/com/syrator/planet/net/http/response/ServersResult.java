/*
 * Server configuration answer read by Gson: data holds web page URLs, refund hour values, video
 * duration limits, feature switches, invite reward text, the payment type and splash entries.
 * Boolean switches go through BooleanAdapter, and fields with initialisers keep those values when
 * a key is absent. WebPageType names the kinds of web page as lowercase constants, and PayType
 * maps the numeric strings the server sends to named payment modes.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseResponse;

import java.util.List;

/**
 * 配置参数接口
 */

public class ServersResult extends BaseResponse {

    public DataEntity data;

    /**
     * Constant names are lowercase, so name() yields strings such as "about" or "questionrefund"
     * directly.
     */
    public enum WebPageType{
         about,
         privacy,
         support,
         cs,
         globalbuy,
         buy,
         prebuy,
         reg,
         vip,
         transfer,
         serv,
         exchange,
         customer,
         recharge,
         msgrefund,
         questionrefund,
         askintro,
    }

    /**
     * Static with an implicit no-arg constructor, so Gson runs the field initialisers below before
     * filling in the keys present in the body.
     */
    public static class DataEntity implements HttpModel {

        public String                    about_url;
        public String                    ask_instruction_url;
        public String                    auction_notice;
        public String                    buy_desc_url;
        public String                    cs_center_url;
        public String                    customer_service_url;
        public String                    global_buy_desc_url;
        public String                    online_exchange_message_refund_hours;
        public String                    online_exchange_question_refund_hours;
        public String                    pre_buy_desc_url;
        public String                    privacy_url;
        public String                    recharge_notice_url;
        public String                    registration;
        public String                    service_fee_url;
        public String                    super_vip_url;
        public String                    support_url;
        public String                    time_exchange_url;
        public String                    time_transform_url;
        public PayType pay_type;
        public int                       star_video_max_duration;
        public int                       user_video_max_duration;
        public int                       showIns;
        /**
         * All three switches are read through BooleanAdapter instead of Gson's default boolean
         * handling.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean                    enable_qq;
        @JsonAdapter(BooleanAdapter.class)
        public boolean                    open_flea_market = true;
        @JsonAdapter(BooleanAdapter.class)
        public boolean                    open_trade_market = false;
        /**
         * The defaults "50" and "1%" remain when the server sends no invite_reward or
         * invite_reward_rate.
         */
        public String invite_reward = "50";
        public String invite_reward_rate = "1%";
        public int    show_follower_num;
        public int enable_video;
        /**
         * loading is a single SplashEntity, while splashscreen is a list of them.
         */
        public SplashEntity              loading;
        public List<SplashEntity> splashscreen;


    }
    /**
     * One splash entry: src with a duration and start and end values, all taken as the server
     * sends them.
     */
    public static class SplashEntity implements HttpModel {

        public String src;
        public int    duration;
        public long   start;
        public long   end;

    }
    /**
     * Gson matches the serialized names, so "1" in the body becomes jdpay; a value not listed here
     * leaves pay_type null.
     */
    public enum PayType {
        @SerializedName("0")
        any,//任意支付
        @SerializedName("1")
        jdpay,//仅京东支付
        @SerializedName("2")
        jdfastpay,//京东快捷支付
    }

}
