/*
 * Holds one recommended market product: prices, trade counts and time fields, all kept as strings.
 * Price-like fields are decoded through StringAmountAdapter, while trade_count, trade_people and
 * up_percent stay plain strings. The class extends BaseMarketModel. Its Parcel form covers the
 * fourteen fields declared here, written and read in declaration order.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class MarketRecmdModel extends BaseMarketModel implements Parcelable {

    public static final Creator<MarketRecmdModel> CREATOR = new Creator<MarketRecmdModel>() {
        @Override
        public MarketRecmdModel createFromParcel(Parcel source) {
            return new MarketRecmdModel(source);
        }

        @Override
        public MarketRecmdModel[] newArray(int size) {
            return new MarketRecmdModel[size];
        }
    };

    public String product_id;
    public String name;
    public String avatar;
    @JsonAdapter(StringAmountAdapter.class)
    public String price; // 当前价格
    @JsonAdapter(StringAmountAdapter.class)
    public String orig_price; // 原价
    @JsonAdapter(StringAmountAdapter.class)
    public String closing_price; // 收盘价
    @JsonAdapter(StringAmountAdapter.class)
    public String highest_price; // 最高价
    public String trade_count; // 交易单数
    public String trade_people; // 已售（购买人数）
    @JsonAdapter(StringAmountAdapter.class)
    public String up_price; // 上涨金额
    public String up_percent; // 上涨幅度
    public String available_time; // 有效时间
    @JsonAdapter(StringAmountAdapter.class)
    public String value; // 参考价值
    public String have_time; // 拥有时间

    /**
     * Only product_id and name are set. Every price and count field stays null, so callers must
     * handle null values.
     */
    public MarketRecmdModel(String product_id, String name) {
        this.product_id = product_id;
        this.name = name;
    }

    /**
     * Every field is a string, so an order mismatch would not fail loudly. Values would just land
     * in the wrong fields, for example price in name.
     */
    protected MarketRecmdModel(Parcel in) {
        this.product_id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.price = in.readString();
        this.orig_price = in.readString();
        this.closing_price = in.readString();
        this.highest_price = in.readString();
        this.trade_count = in.readString();
        this.trade_people = in.readString();
        this.up_price = in.readString();
        this.up_percent = in.readString();
        this.available_time = in.readString();
        this.value = in.readString();
        this.have_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor. A new field must be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.price);
        dest.writeString(this.orig_price);
        dest.writeString(this.closing_price);
        dest.writeString(this.highest_price);
        dest.writeString(this.trade_count);
        dest.writeString(this.trade_people);
        dest.writeString(this.up_price);
        dest.writeString(this.up_percent);
        dest.writeString(this.available_time);
        dest.writeString(this.value);
        dest.writeString(this.have_time);
    }
}
