/*
 * Models the setup data for a flea trade: product and display details, price and quantity bounds,
 * fee and fee-tip text, all held as strings. Price fields pass through StringAmountAdapter during
 * JSON parsing, while the rest are taken as delivered. The entity is Parcelable, so writeToParcel
 * and the Parcel constructor must handle the thirteen strings in one fixed sequence, and CREATOR
 * rebuilds entities through that constructor.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class FleaTradeInfoResponse extends BaseDataResponse<FleaTradeInfoResponse.DataEntity> {

    public static class DataEntity implements HttpModel, Parcelable {
        public String id;
        public String product_name;
        public String name;
        public String avatar;
        public String available_time;
        /**
         * Gson decodes this field through StringAmountAdapter instead of its default string
         * handling, as it does for max_price and min_price; trade_fee and the quantity bounds get
         * no adapter.
         */
        @JsonAdapter(StringAmountAdapter.class)
        public String product_ck_price;
        public String trade_fee;
        @JsonAdapter(StringAmountAdapter.class)
        public String max_price;
        @JsonAdapter(StringAmountAdapter.class)
        public String min_price;
        public String max_quantity;
        public String min_quantity;
        public String fee_tip_title;
        public String fee_tip_desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each string is written in the same position the Parcel constructor reads it from;
            // adding a field means inserting it at matching places in both, or every later field
            // shifts by one.
            dest.writeString(this.id);
            dest.writeString(this.product_name);
            dest.writeString(this.name);
            dest.writeString(this.avatar);
            dest.writeString(this.available_time);
            dest.writeString(this.product_ck_price);
            dest.writeString(this.trade_fee);
            dest.writeString(this.max_price);
            dest.writeString(this.min_price);
            dest.writeString(this.max_quantity);
            dest.writeString(this.min_quantity);
            dest.writeString(this.fee_tip_title);
            dest.writeString(this.fee_tip_desc);
        }

        public DataEntity() {
        }

        /**
         * Reads the strings back in exactly the order writeToParcel wrote them.
         */
        protected DataEntity(Parcel in) {
            this.id = in.readString();
            this.product_name = in.readString();
            this.name = in.readString();
            this.avatar = in.readString();
            this.available_time = in.readString();
            this.product_ck_price = in.readString();
            this.trade_fee = in.readString();
            this.max_price = in.readString();
            this.min_price = in.readString();
            this.max_quantity = in.readString();
            this.min_quantity = in.readString();
            this.fee_tip_title = in.readString();
            this.fee_tip_desc = in.readString();
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
