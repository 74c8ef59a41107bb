/*
 * Holds one bonus record: its creator, split type, amount and head counts, price, linked product,
 * status, timestamps, payment state and bank details. Three nested enums map JSON strings onto
 * constants, and isNeedPay works out from the free, joined and payment-state fields whether
 * payment is due. writeToParcel and the Parcel constructor move every field in one fixed order,
 * storing each enum by ordinal with -1 for null, so a change on one side must be made on the
 * other.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.List;

public class BonusModel implements Parcelable, HttpModel {

    /**
     * JSON "1" maps to avarage and "2" to random, and value keeps that number.
     */
    public enum BonusType implements HttpModel {
        @SerializedName("1")
        avarage(1),
        @SerializedName("2")
        random(2);

        int value;

        BonusType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * JSON "1" to "3" map to the three states, but the parcel stores their ordinals 0 to 2
     * instead.
     */
    public enum BonusStatus implements HttpModel {

        @SerializedName("1")
        openable(1),
        @SerializedName("2")
        finished(2),
        @SerializedName("3")
        overdue(3);

        int value;

        BonusStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Here JSON "0" and "1" match the ordinals, so unpayed is 0 both in JSON and in the parcel.
     */
    public enum PayStatus implements HttpModel {

        @SerializedName("0")
        unpayed(0),
        @SerializedName("1")
        payed(1);

        int value;

        PayStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String id;
    public BaseUser user;
    public BonusType type;
    public String amount;
    public int total_people;
    public int join_people;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_free;
    @JsonAdapter(StringAmountAdapter.class)
    public String price;
    public String product_id;
    public ProductModel product;
    public BonusStatus status;
    public long created_at;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_join;
    public long got_time;
    public PayStatus pay_status;
    @JsonAdapter(StringAmountAdapter.class)
    public String pay_money;
    @JsonAdapter(StringAmountAdapter.class)
    public String pay_fee;
    public List<String> pay_clients;
    public String bank_id;
    public String bank_code;
    public String bank_name;
    public String bank_card_no;
    public String bank_icon;



    /**
     * 是否需要支付
     */
    private boolean need_pay;
    /**
     * Recomputes need_pay from the current fields on every call, so the stored value is only the
     * last result and is not parcelled. It is true only when is_free is false, is_join is true and
     * pay_status is unpayed. The same case with payed, or with a null pay_status, gives false.
     */
    public boolean isNeedPay(){
        if(!is_free && is_join && pay_status == PayStatus.unpayed){
            need_pay = true;
        }else {
            need_pay = false;
        }
        return need_pay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.user, flags);
        // Stores the ordinal, not the value: random is written as 1, and -1 stands for null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.amount);
        dest.writeInt(this.total_people);
        dest.writeInt(this.join_people);
        dest.writeByte(this.is_free ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeString(this.product_id);
        // The product is written with its class name and read back below with ProductModel's class
        // loader.
        dest.writeParcelable(this.product, flags);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeLong(this.created_at);
        dest.writeByte(this.is_join ? (byte) 1 : (byte) 0);
        dest.writeLong(this.got_time);
        dest.writeInt(this.pay_status == null ? -1 : this.pay_status.ordinal());
        dest.writeString(this.pay_money);
        dest.writeString(this.pay_fee);
        // A null list is written with a -1 length, which createStringArrayList reads back as null.
        dest.writeStringList(this.pay_clients);
        dest.writeString(this.bank_id);
        dest.writeString(this.bank_code);
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_card_no);
        dest.writeString(this.bank_icon);
    }

    public BonusModel() {
    }

    /**
     * Reads in exactly the write order, and the -1 checks restore null enums before the ordinal
     * lookup.
     */
    protected BonusModel(Parcel in) {
        this.id = in.readString();
        this.user = in.readParcelable(BaseUser.class.getClassLoader());
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : BonusType.values()[tmpType];
        this.amount = in.readString();
        this.total_people = in.readInt();
        this.join_people = in.readInt();
        this.is_free = in.readByte() != 0;
        this.price = in.readString();
        this.product_id = in.readString();
        this.product = in.readParcelable(ProductModel.class.getClassLoader());
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : BonusStatus.values()[tmpStatus];
        this.created_at = in.readLong();
        this.is_join = in.readByte() != 0;
        this.got_time = in.readLong();
        int tmpPay_status = in.readInt();
        this.pay_status = tmpPay_status == -1 ? null : PayStatus.values()[tmpPay_status];
        this.pay_money = in.readString();
        this.pay_fee = in.readString();
        this.pay_clients = in.createStringArrayList();
        this.bank_id = in.readString();
        this.bank_code = in.readString();
        this.bank_name = in.readString();
        this.bank_card_no = in.readString();
        this.bank_icon = in.readString();
    }

    public static final Parcelable.Creator<BonusModel> CREATOR = new Parcelable.Creator<BonusModel>() {
        @Override
        public BonusModel createFromParcel(Parcel source) {
            return new BonusModel(source);
        }

        @Override
        public BonusModel[] newArray(int size) {
            return new BonusModel[size];
        }
    };
}
