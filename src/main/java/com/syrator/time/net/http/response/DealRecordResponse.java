/*
 * Models a page of trade records and lets each record travel through an Android Parcel. The three
 * enums map JSON codes "1", "2" and so on to constants through SerializedName, amounts are read as
 * strings through StringAmountAdapter, and RecordEntity adds a deal check and a time formatter.
 * writeToParcel and the protected constructor handle the same fields in the same order, so any new
 * field must go into both at the same position.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;
import com.eldabex.base.system.DateUtils;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.BaseMarketModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.List;

public class DealRecordResponse extends BaseResponse {
    /**
     * Trade direction: JSON "1" maps to buy and "2" to sell.
     */
    public enum  TradeType {
        @SerializedName("1")
        buy,
        @SerializedName("2")
        sell
    }

    /**
     * Status codes "1" to "4"; a code not listed leaves the field null under Gson's enum handling.
     */
    public enum TradeStatus {
        @SerializedName("1")
        doing,
        @SerializedName("2")
        cancel,
        @SerializedName("3")
        done,
        @SerializedName("4")
        entrust_timeout
    }

    /**
     * JSON "1" maps to total and "2" to part.
     */
    public enum DealType {
        @SerializedName("1")
        total,
        @SerializedName("2")
        part
    }

    public DataEntity data;

    public static class RecordEntity extends BaseMarketModel implements Parcelable {
        public String trade_id;
        public String avatar;
        public String name;
        @JsonAdapter(StringAmountAdapter.class)
        public String price;
        public TradeType trade_type;
        @JsonAdapter(StringAmountAdapter.class)
        public String deal_price;
        public String deal_count;
        @JsonAdapter(StringAmountAdapter.class)
        public String deal_amount;
        public long deal_at;
        @JsonAdapter(StringAmountAdapter.class)
        public String entrust_price;
        public String entrust_count;
        @JsonAdapter(StringAmountAdapter.class)
        public String entrust_amount;
        public long entrust_at;
        public DealType deal_type;

        public String product_id;

        public TradeStatus status;

        public String trade_desc_c;
        public String trade_desc_color;

        /**
         * A record counts as dealt only when deal_at is positive; 0 or a missing value gives
         * false.
         */
        public boolean isDeal() {
            return deal_at > 0;
        }

        /**
         * Prefers entrust_at when it is positive, else falls back to deal_at; both are seconds, so
         * they are scaled by 1000 into milliseconds, e.g. entrust_at 0 and deal_at 60 formats
         * 60000 ms.
         */
        public String getTime() {
            if (entrust_at > 0) {
                return DateUtils.format(entrust_at * 1000L, "yyyy.MM.dd HH:mm:ss");
            } else {
                return DateUtils.format(deal_at * 1000L, "yyyy.MM.dd HH:mm:ss");
            }
        }

        public RecordEntity() {
        }

        protected RecordEntity(Parcel in) {
            trade_id = in.readString();
            product_id = in.readString();
            name = in.readString();
            avatar = in.readString();
            price = in.readString();
            // Enums come back as ordinals with -1 meaning null, e.g. 2 for status gives
            // TradeStatus.values()[2], done; these ordinals are not the JSON codes, where done is
            // "3".
            int tmpTrade_type = in.readInt();
            this.trade_type = tmpTrade_type == -1 ? null : TradeType.values()[tmpTrade_type];
            deal_price = in.readString();
            deal_count = in.readString();
            deal_amount = in.readString();
            deal_at = in.readLong();
            entrust_price = in.readString();
            entrust_count = in.readString();
            entrust_amount = in.readString();
            entrust_at = in.readLong();
            int tmpDeal_type = in.readInt();
            this.deal_type = tmpDeal_type == -1 ? null : DealType.values()[tmpDeal_type];
            int tmpStatus = in.readInt();
            this.status = tmpStatus == -1 ? null : TradeStatus.values()[tmpStatus];
            this.trade_desc_c = in.readString();
            this.trade_desc_color = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(trade_id);
            dest.writeString(product_id);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeString(price);
            // Enums are written by ordinal, or -1 when null, which the constructor reads back.
            dest.writeInt(trade_type == null ? -1 : trade_type.ordinal());
            dest.writeString(deal_price);
            dest.writeString(deal_count);
            dest.writeString(deal_amount);
            dest.writeLong(deal_at);
            dest.writeString(entrust_price);
            dest.writeString(entrust_count);
            dest.writeString(entrust_amount);
            dest.writeLong(entrust_at);
            dest.writeInt(deal_type == null ? -1 : deal_type.ordinal());
            dest.writeInt(status == null ? -1 : status.ordinal());
            dest.writeString(trade_desc_c);
            dest.writeString(trade_desc_color);
        }

        /**
         * A raw Creator whose createFromParcel and newArray hand off to parseParcel and
         * createArray, giving RecordEntity objects.
         */
        public static final Creator<RecordEntity> CREATOR = new Creator() {
            public RecordEntity parseParcel(Parcel in) {
                return new RecordEntity(in);
            }

            public RecordEntity[] createArray(int size) {
                return new RecordEntity[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return parseParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }
        };
    }

    /**
     * Page wrapper holding the records and a next string.
     */
    public static class DataEntity implements HttpModel {
        public String next;
        public List<RecordEntity> list;
    }
}
