/*
 * Holds one order record as plain public fields that Gson fills from JSON and that Android moves
 * between components through a Parcel. Price, amount and fee fields are read through
 * StringAmountAdapter, while the rest map directly by field name. writeToParcel and the Parcel
 * constructor must stay in lockstep: each handles the same fields in the same order with matching
 * types. CREATOR hands an incoming Parcel to that constructor.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.net.http.adapter.StringAmountAdapter;
import com.eldabex.base.http.model.HttpModel;

public class FleaOrderModel implements HttpModel, Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<FleaOrderModel> CREATOR = new Creator<FleaOrderModel>() {
        @Override
        public FleaOrderModel createFromParcel(Parcel source) {
            return new FleaOrderModel(source);
        }

        @Override
        public FleaOrderModel[] newArray(int size) {
            return new FleaOrderModel[size];
        }
    };

    public String id;
    public String product_id;
    public String product_name;
    /**
     * Gson decodes this field, and each other field annotated the same way, through
     * StringAmountAdapter rather than its default string handling.
     */
    @JsonAdapter(StringAmountAdapter.class)
    public String product_ck_price;
    public String available_time; // 有效时间
    public String buyer_uid;
    public String buyer_name;
    public String buyer_avatar;
    public String seller_uid;
    public String seller_name;
    public String seller_avatar;
    public String time;
    @JsonAdapter(StringAmountAdapter.class)
    public String amount; // ck数
    @JsonAdapter(StringAmountAdapter.class)
    public String buy_fee; // 手续费
    @JsonAdapter(StringAmountAdapter.class)
    public String sell_fee; // 手续费
    public int status;
    public int type;
    @JsonAdapter(StringAmountAdapter.class)
    public String price; // 单价
    public long created_at;
    public long deal_at;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is the wire format: fifteen strings, then status and type as ints, price as a
     * string, then the two timestamps as longs. A field inserted here without the same slot in the
     * constructor shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeString(this.product_ck_price);
        dest.writeString(this.available_time);
        dest.writeString(this.buyer_uid);
        dest.writeString(this.buyer_name);
        dest.writeString(this.buyer_avatar);
        dest.writeString(this.seller_uid);
        dest.writeString(this.seller_name);
        dest.writeString(this.seller_avatar);
        dest.writeString(this.time);
        dest.writeString(this.amount);
        dest.writeString(this.buy_fee);
        dest.writeString(this.sell_fee);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.price);
        dest.writeLong(this.created_at);
        dest.writeLong(this.deal_at);
    }

    /**
     * Gson uses this constructor, so any field the JSON omits keeps its Java default: null, 0 or
     * 0L.
     */
    public FleaOrderModel() {
    }

    /**
     * Reads exactly what writeToParcel wrote, in order. Reading an int where a long was written
     * would misalign every field that follows.
     */
    protected FleaOrderModel(Parcel in) {
        this.id = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.product_ck_price = in.readString();
        this.available_time = in.readString();
        this.buyer_uid = in.readString();
        this.buyer_name = in.readString();
        this.buyer_avatar = in.readString();
        this.seller_uid = in.readString();
        this.seller_name = in.readString();
        this.seller_avatar = in.readString();
        this.time = in.readString();
        this.amount = in.readString();
        this.buy_fee = in.readString();
        this.sell_fee = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.price = in.readString();
        this.created_at = in.readLong();
        this.deal_at = in.readLong();
    }
}
