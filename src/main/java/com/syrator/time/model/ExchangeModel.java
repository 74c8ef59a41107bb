/*
 * Holds one exchangeable item: descriptive text and media, count and limit numbers, flags, extra
 * info with per-product entries, share fields, tip fields, a type and a price text. getType turns
 * a missing type into normal, and isNeedEmail and isNeedAddress test that type. The item and its
 * nested ExtInfo and ProductInfos are parcelable. writeToParcel and the protected Parcel
 * constructor move every field in one fixed order, and AuctionModel and ExchangeGroupModel call
 * them first and append their own fields after.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.net.http.adapter.StringAmountReadAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeModel implements Parcelable,BaseObject {

    public String id;
    public String name;
    public String cover;
    /**
     * Both string lists go through writeStringList, and a null list comes back as null from
     * createStringArrayList.
     */
    public List<String> covers;
    public String intro;
    public String video_url;
    public String video_cover;

    /**
     * Plain long values kept as they arrive from JSON; nothing in this class scales or checks
     * them.
     */
    public long exchange_count;
    public long single_limit;
    public long exchange_lowest;
    public long total;
    public long stock;
    public long start;
    public long end;

    @JsonAdapter(BooleanAdapter.class)
    public boolean is_show;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_off;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_common;

    public ExtInfo ext_info;
    public List<String> exchange_users;
    @JsonAdapter(BooleanAdapter.class)
    public boolean need_ack;
    public long created_at;
    public long updated_at;

    public String share_link;
    public String share_title;
    public String share_desc;
    public String share_image;

    public String product_id;
    public String product_name;
    public String avatar;

    public String tip_title;
    public String tip_color;
    public String tip_icon;

    /**
     * Protected and possibly null; read it through getType, which gives normal for null.
     */
    protected ExchangeType type;
    /**
     * JSON "0" to "7" map to the eight constants. The parcel stores the ordinal, which equals each
     * declared number only because the constants are listed in that order, so inserting or moving
     * a constant changes what existing parcels decode to.
     */
    public enum ExchangeType implements BaseObject{
        @SerializedName("0")
        normal(0),
        @SerializedName("1")
        address(1),
        @SerializedName("2")
        email(2),
        @SerializedName("3")
        treasure(3),
        @SerializedName("4")
        auction_address(4),
        @SerializedName("5")
        auction_email(5),
        @SerializedName("6")
        gather_address(6),
        @SerializedName("7")
        gather_email(7),
        ;

        int value;
        ExchangeType(int _value) {
            this.value = _value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The number lives on the single shared constant, so a change is seen everywhere that
         * constant is used.
         */
        public void setValue(int value) {
            this.value = value;
        }

    }
    public ExchangeType getType() {
        return type == null? ExchangeType.normal : type;
    }

    public String price_txt;

    public ExchangeModel() {
    }

    /**
     * True only for email and gather_email. auction_email, for example, gives false, and a null
     * type counts as normal.
     */
    public boolean isNeedEmail(){
        return getType() == ExchangeType.email || getType() == ExchangeType.gather_email ;
    }

    /**
     * True only for address and gather_address; auction_address gives false.
     */
    public boolean isNeedAddress(){
        return getType() == ExchangeType.address || getType() == ExchangeType.gather_address ;
    }

    /**
     * Extra info: an amount string and a list of ProductInfos entries.
     */
    public static class ExtInfo implements Parcelable,BaseObject {
        @JsonAdapter(StringAmountReadAdapter.class)
        public String ext_money;
        public List<ProductInfos> products;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ext_money);
            // writeList writes each element with its class name, so readList needs the
            // ProductInfos class loader to rebuild them.
            dest.writeList(this.products);
        }

        public ExtInfo() {
        }

        protected ExtInfo(Parcel in) {
            this.ext_money = in.readString();
            // readList fills a list it is given, so one is created first. A null list is written
            // as -1 and reads back as this empty list, not as null.
            this.products = new ArrayList<ProductInfos>();
            in.readList(this.products, ProductInfos.class.getClassLoader());
        }

        public static final Parcelable.Creator<ExtInfo> CREATOR = new Parcelable.Creator<ExtInfo>() {
            @Override
            public ExtInfo createFromParcel(Parcel source) {
                return new ExtInfo(source);
            }

            @Override
            public ExtInfo[] newArray(int size) {
                return new ExtInfo[size];
            }
        };
    }

    /**
     * One product id with a long price_time, parcelled in that order.
     */
    public static class ProductInfos implements Parcelable,BaseObject {
        public String product_id;
        public long price_time;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.product_id);
            dest.writeLong(this.price_time);
        }

        public ProductInfos() {
        }

        protected ProductInfos(Parcel in) {
            this.product_id = in.readString();
            this.price_time = in.readLong();
        }

        public static final Parcelable.Creator<ProductInfos> CREATOR = new Parcelable.Creator<ProductInfos>() {
            @Override
            public ProductInfos createFromParcel(Parcel source) {
                return new ProductInfos(source);
            }

            @Override
            public ProductInfos[] newArray(int size) {
                return new ProductInfos[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the parcel format. The Parcel constructor reads the same fields in the
     * same order, and subclasses append their fields after the last one, price_txt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeStringList(this.covers);
        dest.writeString(this.intro);
        dest.writeString(this.video_url);
        dest.writeString(this.video_cover);
        dest.writeLong(this.exchange_count);
        dest.writeLong(this.single_limit);
        dest.writeLong(this.exchange_lowest);
        dest.writeLong(this.total);
        dest.writeLong(this.stock);
        dest.writeLong(this.start);
        dest.writeLong(this.end);
        dest.writeByte(this.is_show ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_off ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_common ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.ext_info, flags);
        dest.writeStringList(this.exchange_users);
        dest.writeByte(this.need_ack ? (byte) 1 : (byte) 0);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.share_image);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeString(this.avatar);
        dest.writeString(this.tip_title);
        dest.writeString(this.tip_color);
        dest.writeString(this.tip_icon);
        // Ordinal with -1 for null, so the type round-trips as null rather than as normal.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.price_txt);
    }

    /**
     * Protected so that subclasses can read these base fields with super(in) before their own.
     */
    protected ExchangeModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cover = in.readString();
        this.covers = in.createStringArrayList();
        this.intro = in.readString();
        this.video_url = in.readString();
        this.video_cover = in.readString();
        this.exchange_count = in.readLong();
        this.single_limit = in.readLong();
        this.exchange_lowest = in.readLong();
        this.total = in.readLong();
        this.stock = in.readLong();
        this.start = in.readLong();
        this.end = in.readLong();
        // Each flag was written as one byte, 1 or 0, and any non-zero byte reads as true.
        this.is_show = in.readByte() != 0;
        this.is_off = in.readByte() != 0;
        this.is_common = in.readByte() != 0;
        // Reads back the class name written by writeParcelable, and a null ext_info stays null.
        this.ext_info = in.readParcelable(ExtInfo.class.getClassLoader());
        this.exchange_users = in.createStringArrayList();
        this.need_ack = in.readByte() != 0;
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.share_image = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.avatar = in.readString();
        this.tip_title = in.readString();
        this.tip_color = in.readString();
        this.tip_icon = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ExchangeType.values()[tmpType];
        this.price_txt = in.readString();
    }

    public static final Parcelable.Creator<ExchangeModel> CREATOR = new Parcelable.Creator<ExchangeModel>() {
        @Override
        public ExchangeModel createFromParcel(Parcel source) {
            return new ExchangeModel(source);
        }

        @Override
        public ExchangeModel[] newArray(int size) {
            return new ExchangeModel[size];
        }
    };

}
