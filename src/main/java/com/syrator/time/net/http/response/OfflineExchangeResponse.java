/*
 * Product page data for an offline exchange: profile fields, a sale state, latest moments,
 * recommended exchanges, recent users and share text. getType turns a missing sell_type into END,
 * and isEnable derives from that state whether buying is open. MomentUser is the common item for
 * user rows and also carries local publishing state alongside the server fields.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.model.request.PublishRequestModel;

import java.util.List;

public class OfflineExchangeResponse extends BaseResponse {
    public DataEntity data;

    public class DataEntity extends BaseDataEntity implements BaseObject {
        /**
         * id
         */
        public String id;
        /**
         * 名称
         */
        public String name;
        /**
         * 封面
         */
        public String cover;
        /**
         * 星球头像
         */
        public String avatar;
        /**
         * 假人数
         */
        public long have;
        /**
         * 简介
         */
        public String short_desc;

        /**
         * 星球状态
         */
        protected ProductModel.SellType sell_type;
        public String sell_type_name;
        public ProductModel.SellType getType(){
            // A null sell_type, as when the JSON has no such key, is read as END.
            return sell_type == null ? ProductModel.SellType.END : sell_type;
        }
        public boolean isEnable(){
            // Because && binds tighter than ||, this is true for ON_PRESALE or ON_SALE, which
            // already differ from SELL_OUT, and true for BUY_MARKET_NOW regardless; every other
            // state, including the END default, gives false.
            return getType() != ProductModel.SellType.SELL_OUT && (getType() == ProductModel.SellType.ON_PRESALE || getType() == ProductModel.SellType.ON_SALE) || getType() == ProductModel.SellType.BUY_MARKET_NOW;
        }

        /**
         * 最新moment
         */
        public List<MediaModel> moment;
        public String moment_title;

        /**
         * 热门交易星球列表
         */
        public List<ExchangeModel> offline_recommend;
        public String offline_title;
        @JsonAdapter(BooleanAdapter.class)
        public boolean offline_more;//是否显示offline更多

        public String owner_id;

        /**
         * 最新时间用户列表
         */
        public List<MomentUser> users;

        //分享相关信息
        public String share_image;
        public String share_title;
        public String share_desc;
        public String share_link;
    }

    /**
     * 作为用户列表item展示数据的公共类
     * 包括已在当前星球购买用户数据和评论列表用户数据
     */
    public static class MomentUser implements BaseObject {
        public PublishRequestModel requestModel;

        public String user_id;

        /**
         * 头像
         */
        public String user_avatar;

        /**
         * 链接(相关事件，部分情况没有)
         */
        public String click_url;

        /**
         * 是否有未读事件
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_read;

        /************ 发布Moment相关属性 ***************/
        public int iconRes;

        /**
         * publishStatus defaults to success, so a row built from JSON without that key counts as
         * already published.
         */
        public PublishStatus publishStatus = PublishStatus.success;
    }
}
