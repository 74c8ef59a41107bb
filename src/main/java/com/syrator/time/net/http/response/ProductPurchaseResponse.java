/*
 * Decodes purchase information for a product and lets it travel between Android components as a
 * Parcelable. ProductPurchaseModel extends ProductModel with presale timing, limits and a list of
 * PurchaseConfig entries, each a restriction flagged by is_reach, and getUnReachConfig picks the
 * first one not yet met. Both enums take their JSON values from the numeric strings in
 * SerializedName, but parceling stores enum ordinals instead. writeToParcel and the Parcel
 * constructors must handle fields in exactly the same order, starting with the ProductModel part
 * through super.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.RichText;
import com.syrator.time.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品购买信息
 */
public class ProductPurchaseResponse extends BaseResponse {

    public ProductPurchaseModel data;

    public static class ProductPurchaseModel extends ProductModel {

        public String product_id;
        public String title;
        public long start_time;//	int	活动开始时间戳
        public long end_time;//	int	活动结束时间戳
        public String time_desc;//	string	购买提示时长，如3小时5分钟
        public PresellType presell_type;
        public String presell_icon;//	string	活动图标
        public String presell_desc;//	string	预售标题
        public String presell_tip_title;//	string	预售tips标题
        public String presell_tip_desc;//	string	预售tips描述
        public long single_limit;//	int	单人每天购买限制份数，0不限制
        public long sell_count;

        public PurchaseConfig presell_info;

        public List<PurchaseConfig> purchase_config;// :	//	array	预售购买限制与相关描述列表

        /**
         * Gson maps the JSON values "1" and "2" to these constants through SerializedName. value
         * mirrors that number, while the ordinal used for parceling is one lower: DISTRIBUTE_END
         * has ordinal 0 and value 1.
         */
        public enum PresellType implements BaseObject {
            @SerializedName("1")
            DISTRIBUTE_END(1),
            @SerializedName("2")
            DISTRIBUTE_EVERYDAY(2);

            int value;

            PresellType(int value) {
                this.value = value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

        }

        /**
         * Uses the same scheme as PresellType: JSON "1" to "5" select the constants, and value
         * stays one above the ordinal, so interest has value 5 and ordinal 4.
         */
        public enum RuleType implements BaseObject {
            @SerializedName("1")
            vip(1),
            @SerializedName("2")
            norefound(2),
            @SerializedName("3")
            underline_have(3),
            @SerializedName("4")
            transferlimit(4),
            @SerializedName("5")
            interest(5);

            RuleType(int value) {
                this.value = value;
            }

            int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }


        //预售参与限制的实际数据
        public static class PurchaseConfig implements Parcelable, BaseObject {

            /**
             * rule_id is decoded from the numeric JSON id through RuleType's SerializedName
             * values, and Gson leaves it null for an id that matches no constant.
             */
            public RuleType rule_id;//	int	限制类型: 每种限制有不同类型id,后端定义，前端纯展示用
            /**
             * is_reach is read through BooleanAdapter, and a missing key leaves it false.
             */
            @JsonAdapter(BooleanAdapter.class)
            public boolean is_reach;//	bool	是否达到限制
            public String icon_url;//	string	限制图标
            public String short_desc;//	string	简短描述
            public String tip_title;//	string	点击查看弹窗内容标题
            public List<RichText> tip_desc;//	array(BaseRichText)	点击查看弹窗内容描述

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A null rule_id is written as -1, which no ordinal can take, so the reader can
                // restore null. Otherwise the ordinal, not value, is written, so norefound goes
                // out as 1.
                dest.writeInt(this.rule_id == null ? -1 : this.rule_id.ordinal());
                // The flag is written as one byte, 1 or 0.
                dest.writeByte(this.is_reach ? (byte) 1 : (byte) 0);
                dest.writeString(this.icon_url);
                dest.writeString(this.short_desc);
                dest.writeString(this.tip_title);
                // writeTypedList pairs with createTypedArrayList(RichText.CREATOR) in the Parcel
                // constructor.
                dest.writeTypedList(this.tip_desc);
            }

            public PurchaseConfig() {
            }

            /**
             * Reads fields in the order writeToParcel wrote them. Changing either side alone
             * misaligns every later field.
             */
            protected PurchaseConfig(Parcel in) {
                int tmpRule_id = in.readInt();
                // -1 maps back to null, and any other int indexes values(). Reordering the
                // RuleType constants would therefore change which rule a stored parcel restores.
                this.rule_id = tmpRule_id == -1 ? null : RuleType.values()[tmpRule_id];
                this.is_reach = in.readByte() != 0;
                this.icon_url = in.readString();
                this.short_desc = in.readString();
                this.tip_title = in.readString();
                // A null tip_desc written by writeTypedList comes back null, and otherwise a new
                // list is built.
                this.tip_desc = in.createTypedArrayList(RichText.CREATOR);
            }

            /**
             * Android looks up this static field to rebuild instances, for example when
             * PurchaseConfig items come back through readList.
             */
            public static final Parcelable.Creator<PurchaseConfig> CREATOR = new Parcelable.Creator<PurchaseConfig>() {

                @Override
                public PurchaseConfig createFromParcel(Parcel source) {
                    return new PurchaseConfig(source);
                }

                @Override
                public PurchaseConfig[] newArray(int size) {
                    return new PurchaseConfig[size];
                }
            };
        }

        /**
         * Walks purchase_config in order and returns the first entry whose is_reach is false.
         * Returns null when the list is null or empty, or when every entry is reached. For
         * example, with flags [true, false, false] the second entry is returned.
         */
        public PurchaseConfig getUnReachConfig() {
            if (purchase_config != null) {
                for (PurchaseConfig config : purchase_config) {
                    if (!config.is_reach) {
                        return config;
                    }
                }
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The ProductModel part is written first, so the Parcel constructor must call
            // super(in) before reading anything else.
            super.writeToParcel(dest, flags);
            dest.writeString(this.title);
            dest.writeLong(this.start_time);
            dest.writeLong(this.end_time);
            dest.writeString(this.time_desc);
            // Uses the same -1-for-null ordinal scheme as PurchaseConfig.rule_id, so
            // DISTRIBUTE_EVERYDAY is written as 1.
            dest.writeInt(this.presell_type == null ? -1 : this.presell_type.ordinal());
            dest.writeString(this.presell_desc);
            dest.writeString(this.presell_tip_title);
            dest.writeString(this.presell_tip_desc);
            dest.writeLong(this.single_limit);
            // writeList tags each PurchaseConfig with its class name, which is why readList below
            // needs PurchaseConfig's class loader.
            dest.writeList(this.purchase_config);
            dest.writeLong(this.sell_count);
        }

        public ProductPurchaseModel() {
        }

        protected ProductPurchaseModel(Parcel in) {
            // Consumes the ProductModel fields first, matching super.writeToParcel on the write
            // side.
            super(in);
            this.title = in.readString();
            this.start_time = in.readLong();
            this.end_time = in.readLong();
            this.time_desc = in.readString();
            int tmpPresell_type = in.readInt();
            this.presell_type = tmpPresell_type == -1 ? null : PresellType.values()[tmpPresell_type];
            this.presell_desc = in.readString();
            this.presell_tip_title = in.readString();
            this.presell_tip_desc = in.readString();
            this.single_limit = in.readLong();
            // readList appends into the list it is given, so a fresh ArrayList is created first. A
            // null list written on the other side comes back empty here.
            this.purchase_config = new ArrayList<>();
            in.readList(this.purchase_config, PurchaseConfig.class.getClassLoader());
            this.sell_count = in.readLong();
        }

        /**
         * Android uses this to rebuild a ProductPurchaseModel through the protected Parcel
         * constructor.
         */
        public static final Creator<ProductPurchaseModel> CREATOR = new Creator<ProductPurchaseModel>() {

            @Override
            public ProductPurchaseModel createFromParcel(Parcel source) {
                return new ProductPurchaseModel(source);
            }

            @Override
            public ProductPurchaseModel[] newArray(int size) {
                return new ProductPurchaseModel[size];
            }
        };
    }
}
