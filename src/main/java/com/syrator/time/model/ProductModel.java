/*
 * Holds one product parsed from JSON. It covers descriptive text and media, in and out prices and
 * fees, sales counts and limits, in and out time windows, a sell type with its texts, status
 * flags, share data, the held amount and trading limits. It travels between Android components as
 * a Parcel, written and read field by field in one fixed order. getType maps a missing type to
 * END, and isEnable builds on getType to report whether the product is in an enabled state.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.List;

public class ProductModel implements Parcelable, BaseObject {
    public String id;
    public String owner_id;
    public String name;
    public String short_desc;
    public String intro;
    public String cover;
    public String avatar;
    /**
     * covers and exchange are string lists, parcelled with writeStringList and rebuilt with
     * createStringArrayList, which keeps a null list as null.
     */
    public List<String> covers;
    public String video_url;
    public String video_cover;

    @JsonAdapter(StringAmountAdapter.class)
    public String in_price;
    @JsonAdapter(StringAmountAdapter.class)
    public String in_fee;
    public float in_percent;

    @JsonAdapter(StringAmountAdapter.class)
    public String out_price;
    @JsonAdapter(StringAmountAdapter.class)
    public String out_fee;

    /**
     * Counts and limits are plain longs and stay zero when the JSON leaves them out.
     */
    public long sale_count;
    public long single_presell_limit;
    public long single_buy_limit;
    public long total;
    public long stock;
    public long apply;

    public long in_start;//入场时间
    public long in_end;
    public long out_start;//出场时间
    public long out_end;

    /**
     * Protected so that callers go through getType, which never returns null.
     */
    protected SellType type;

    /**
     * A null type, for example when the JSON leaves it out, reads as END, so isEnable treats the
     * product as ended.
     */
    public SellType getType() {
        return type != null ? type : SellType.END;
    }

    public void setType(SellType type) {
        this.type = type;
    }

    public String type_name;
    public String type_desc;
    public String type_notice;
    public String type_explain;

    @JsonAdapter(BooleanAdapter.class)
    public boolean is_sellout;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_show;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_off;
    public List<String> exchange;
    public long created_at;
    public long updated_at;
    public String share_link;
    public String share_title;
    public String share_desc;
    public String share_image;
    public long people_count;
    public String have;  //有多少时间自己的。

    @JsonAdapter(BooleanAdapter.class)
    public boolean is_open_trade;
    public long max_bywallet;  // 购买上限。

    /**
     * SerializedName binds these sale phases to the JSON string codes "1" to "7". getValue gives
     * the same code as an int, for example 6 for SELL_OUT.
     */
    public enum SellType implements HttpModel {
        @SerializedName("1")
        PREPARE_PRESALE(1),//未开始预定
        @SerializedName("2")
        ON_PRESALE(2),//预定中
        @SerializedName("3")
        PREPARE_SALE(3),//未开始买入
        @SerializedName("4")
        ON_SALE(4),// 开始买入
        @SerializedName("5")
        END(5),//结束
        @SerializedName("6")
        SELL_OUT(6),//售罄
        @SerializedName("7")
        BUY_MARKET_NOW(7),//可购买
        ;

        int value;

        SellType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * True in two cases: the product is not sold out and is in ON_PRESALE or ON_SALE, or it is in
     * BUY_MARKET_NOW whatever is_sellout says. For example, ON_SALE with is_sellout true gives
     * false, BUY_MARKET_NOW with is_sellout true gives true, and a null type counts as END and
     * gives false.
     */
    public boolean isEnable() {
        return (!is_sellout && (getType() == SellType.ON_PRESALE || getType() == SellType.ON_SALE)) ||
                getType() == SellType.BUY_MARKET_NOW;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.owner_id);
        dest.writeString(this.name);
        dest.writeString(this.short_desc);
        dest.writeString(this.intro);
        dest.writeString(this.cover);
        dest.writeString(this.avatar);
        dest.writeStringList(this.covers);
        dest.writeString(this.video_url);
        dest.writeString(this.video_cover);
        dest.writeString(this.in_price);
        dest.writeString(this.in_fee);
        dest.writeFloat(this.in_percent);
        dest.writeString(this.out_price);
        dest.writeString(this.out_fee);
        dest.writeLong(this.sale_count);
        dest.writeLong(this.single_presell_limit);
        dest.writeLong(this.single_buy_limit);
        dest.writeLong(this.total);
        dest.writeLong(this.stock);
        dest.writeLong(this.apply);
        dest.writeLong(this.in_start);
        dest.writeLong(this.in_end);
        dest.writeLong(this.out_start);
        dest.writeLong(this.out_end);
        // type is written as a Serializable, so a null type comes back as null and getType still
        // maps it to END.
        dest.writeSerializable(this.type);
        dest.writeString(this.type_name);
        dest.writeString(this.type_desc);
        dest.writeString(this.type_notice);
        dest.writeString(this.type_explain);
        dest.writeByte(this.is_sellout ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_show ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_off ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.exchange);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.share_image);
        dest.writeLong(this.people_count);
        dest.writeString(this.have);
        dest.writeByte(this.is_open_trade ? (byte) 1 : (byte) 0);
        dest.writeLong(this.max_bywallet);
    }

    public ProductModel() {
    }

    /**
     * Mirrors writeToParcel step by step. Booleans were written as 1 or 0, and any nonzero byte
     * reads as true.
     */
    protected ProductModel(Parcel in) {
        this.id = in.readString();
        this.owner_id = in.readString();
        this.name = in.readString();
        this.short_desc = in.readString();
        this.intro = in.readString();
        this.cover = in.readString();
        this.avatar = in.readString();
        this.covers = in.createStringArrayList();
        this.video_url = in.readString();
        this.video_cover = in.readString();
        this.in_price = in.readString();
        this.in_fee = in.readString();
        this.in_percent = in.readFloat();
        this.out_price = in.readString();
        this.out_fee = in.readString();
        this.sale_count = in.readLong();
        this.single_presell_limit = in.readLong();
        this.single_buy_limit = in.readLong();
        this.total = in.readLong();
        this.stock = in.readLong();
        this.apply = in.readLong();
        this.in_start = in.readLong();
        this.in_end = in.readLong();
        this.out_start = in.readLong();
        this.out_end = in.readLong();
        // The cast holds because the matching write stored a SellType or null at this position.
        this.type = (SellType) in.readSerializable();
        this.type_name = in.readString();
        this.type_desc = in.readString();
        this.type_notice = in.readString();
        this.type_explain = in.readString();
        this.is_sellout = in.readByte() != 0;
        this.is_show = in.readByte() != 0;
        this.is_off = in.readByte() != 0;
        this.exchange = in.createStringArrayList();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.share_image = in.readString();
        this.people_count = in.readLong();
        this.have = in.readString();
        this.is_open_trade = in.readByte() != 0;
        this.max_bywallet = in.readLong();
    }

    /**
     * OrderModel also uses this CREATOR, through readParcelable, when it rebuilds its nested
     * product.
     */
    public static final Parcelable.Creator<ProductModel> CREATOR = new Parcelable.Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel source) {
            return new ProductModel(source);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };
}
