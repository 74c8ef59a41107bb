/*
 * Holds one order parsed from JSON: its product, quantity, unit price, total, paid amount, fee,
 * currency, status, presale quantity, refund data, and share and cancel settings. Amount fields
 * are strings read through StringAmountAdapter. The order crosses Android components as a Parcel.
 * The nested ProductModel is written as its own Parcelable, the currency as an ordinal and the
 * status as a Serializable. getStatus turns a missing status into FAIL.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.model.CurrencyType;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class OrderModel implements Parcelable, BaseObject {
    public String id;
    public ProductModel product;

    public long created_at;

    public long quantity;  // 购买的份额

    @JsonAdapter(StringAmountAdapter.class)
    public String price;  // 单价

    @JsonAdapter(StringAmountAdapter.class)
    public String total_amount;  //订单总价额

    @JsonAdapter(StringAmountAdapter.class)
    public String amount;  // 支付的金额

    @JsonAdapter(StringAmountAdapter.class)
    public String fee;  // 手续费
    public String out_trade_no;

    public CurrencyType currency;

    /**
     * Protected so that reads go through getStatus; Gson still fills it by reflection.
     */
    protected OrderStatus status;

    public long presell_quantity;  //预约的数量

    /**
     * A null status, for example from a missing JSON value, reads as FAIL rather than null.
     */
    public OrderStatus getStatus() {
        return status != null ? status : OrderStatus.FAIL;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    @JsonAdapter(StringAmountAdapter.class)
    public String refund_amount;  // 退款金额
    public String fee_rule;  // 手续费 退款逻辑备注信息

    @JsonAdapter(BooleanAdapter.class)
    public boolean share_enable;  //是否可分享
    public String share_link;
    public String share_title;
    public String share_desc;
    public String share_image;

    @JsonAdapter(BooleanAdapter.class)
    public boolean can_cancel;  //是否可取消订单
    public String cancel_title;
    public String cancel_tip;

    /**
     * SerializedName binds each constant to a JSON string code, so "1" parses to SUCCESS. getValue
     * returns the same number as an int.
     */
    public enum OrderStatus implements HttpModel {

        /*
         * 2.支付失败
         * 3.已冻结
         * 4.已取消
         * 5.主动取消(预售退款)
         * */
        @SerializedName("0")
        WAIT(0),
        @SerializedName("1")
        SUCCESS(1),
        @SerializedName("2")
        FAIL(2),
        @SerializedName("3")
        FREEZE(3),
        @SerializedName("4")
        CANCEL(4),
        @SerializedName("5")
        PRESELCANCEL(5),
        ;

        /**
         * Numeric code matching the constant's SerializedName, for example 4 for CANCEL.
         */
        int value;

        OrderStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.product, flags);
        dest.writeLong(this.created_at);
        dest.writeLong(this.quantity);
        dest.writeString(this.price);
        dest.writeString(this.total_amount);
        dest.writeString(this.amount);
        dest.writeString(this.fee);
        dest.writeString(this.out_trade_no);
        // Currency is stored as its ordinal, with -1 for null, so both sides rely on the same
        // CurrencyType constant order.
        dest.writeInt(this.currency == null ? -1 : this.currency.ordinal());
        // Enums are Serializable, so status travels as a serialized object and may be null.
        dest.writeSerializable(this.status);
        dest.writeLong(this.presell_quantity);
        dest.writeString(this.refund_amount);
        dest.writeString(this.fee_rule);
        dest.writeByte(this.share_enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.share_image);
        dest.writeByte(this.can_cancel ? (byte) 1 : (byte) 0);
        dest.writeString(this.cancel_title);
        dest.writeString(this.cancel_tip);
    }

    public OrderModel() {
    }

    protected OrderModel(Parcel in) {
        this.id = in.readString();
        // The ProductModel class loader lets the Parcel find that class when it rebuilds the
        // nested product.
        this.product = in.readParcelable(ProductModel.class.getClassLoader());
        this.created_at = in.readLong();
        this.quantity = in.readLong();
        this.price = in.readString();
        this.total_amount = in.readString();
        this.amount = in.readString();
        this.fee = in.readString();
        this.out_trade_no = in.readString();
        int tmpCurrency = in.readInt();
        this.currency = tmpCurrency == -1 ? null : CurrencyType.values()[tmpCurrency];
        this.status = (OrderStatus) in.readSerializable();
        this.presell_quantity = in.readLong();
        this.refund_amount = in.readString();
        this.fee_rule = in.readString();
        // Booleans were written as 1 or 0, so comparing with 1 restores them.
        this.share_enable = in.readByte() == (byte) 1;
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.share_image = in.readString();
        this.can_cancel = in.readByte() == (byte) 1;
        this.cancel_title = in.readString();
        this.cancel_tip = in.readString();
    }

    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
