/*
 * Extends the exchange record with auction prices, a status code, a cost type, the top bidder and
 * an order id. The four price fields keep the raw numbers. Each getter divides by 100 when the
 * cost type is money and returns the raw number otherwise, while getBaseCurrent_price and
 * setBaseCurrent_price work on the raw price. Parcelling writes the base fields through super
 * first and then these, and the Parcel constructor reads them back in that same order.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.model.BaseUser;

public class AuctionModel extends ExchangeModel implements BaseObject {

    public static final int STATUS_COMING = 0;
    public static final int STATUS_AUCTIONING = 1;
    public static final int STATUS_ENDING = 2;
    public static final int STATUS_ENDING_SUCCESS = 3;
    public static final int STATUS_ENDING_FAIL = 4;

    private long auction_money;
    private long deal_min_money;
    private long auc_step_money;
    private int current_price;
    public int status;
    /**
     * Inside this class the name CostType means this nested enum, not the top-level CostType of
     * the same package; its JSON values are "1" and "2".
     */
    public enum CostType implements BaseObject{
        @SerializedName("1")
        time(1), @SerializedName("2")
        money(2);

        int value;

        CostType(int _value) {
            this.value = _value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
    /**
     * The four price getters use integer division, which drops the remainder: a raw 1234 with
     * money gives 12. A null cost type counts as not money, so the raw value comes back.
     */
    public long getAuction_money() {
        return auction_cost_type == CostType.money? auction_money / 100 : auction_money;
    }

    public long getDeal_min_money() {
        return auction_cost_type == CostType.money? deal_min_money / 100 : deal_min_money;
    }

    public long getAuc_step_money() {
        return auction_cost_type == CostType.money? auc_step_money / 100 : auc_step_money;
    }

    public int getCurrent_price() {
        return auction_cost_type == CostType.money? current_price / 100 : current_price;
    }

    public int getBaseCurrent_price() {
        return current_price;
    }

    /**
     * Stores the value as given, with no scaling by 100.
     */
    public void setBaseCurrent_price(int base_current_price) {
        this.current_price = base_current_price;
    }

    public CostType getAuction_cost_type() {
        return auction_cost_type == null? CostType.time :auction_cost_type;
    }

    public CostType auction_cost_type;
    public BaseUser max_user_info;
    public String order_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.status);
        dest.writeLong(this.auction_money);
        dest.writeLong(this.deal_min_money);
        dest.writeLong(this.auc_step_money);
        dest.writeInt(this.current_price);
        // The enum is stored by ordinal, so time is 0 and money is 1 rather than their values 1
        // and 2, and -1 marks null.
        dest.writeInt(this.auction_cost_type == null ? -1 : this.auction_cost_type.ordinal());
        dest.writeParcelable(this.max_user_info, flags);
        dest.writeString(this.order_id);
    }

    public AuctionModel() {
    }

    protected AuctionModel(Parcel in) {
        super(in);
        this.status = in.readInt();
        this.auction_money = in.readLong();
        this.deal_min_money = in.readLong();
        this.auc_step_money = in.readLong();
        this.current_price = in.readInt();
        int tmpAuction_cost_type = in.readInt();
        this.auction_cost_type = tmpAuction_cost_type == -1 ? null : CostType.values()[tmpAuction_cost_type];
        this.max_user_info = in.readParcelable(BaseUser.class.getClassLoader());
        this.order_id = in.readString();
    }

    public static final Parcelable.Creator<AuctionModel> CREATOR = new Parcelable.Creator<AuctionModel>() {
        @Override
        public AuctionModel createFromParcel(Parcel source) {
            return new AuctionModel(source);
        }

        @Override
        public AuctionModel[] newArray(int size) {
            return new AuctionModel[size];
        }
    };
}
