/*
 * Represents one user's entry in a bonus list: the user, two timestamps, a best-entry flag and a
 * payment status. Gson decodes is_best through BooleanAdapter and pay_status by the string names
 * declared on PayStatus. In Parcel form, user comes first, then the two longs, is_best as one byte
 * and pay_status as an ordinal int.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.model.BaseUser;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;

public class JoinBonusUserModel implements HttpModel, Parcelable {

    public static final Creator<JoinBonusUserModel> CREATOR = new Creator<JoinBonusUserModel>() {
        @Override
        public JoinBonusUserModel createFromParcel(Parcel source) {
            return new JoinBonusUserModel(source);
        }

        @Override
        public JoinBonusUserModel[] newArray(int size) {
            return new JoinBonusUserModel[size];
        }
    };

    public BaseUser user;
    public long got_time; // 进入投稿列表时间
    public long created_at; // 投稿时间
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_best; // 是否是最佳投稿
    public PayStatus pay_status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.got_time);
        dest.writeLong(this.created_at);
        dest.writeByte(this.is_best ? (byte) 1 : (byte) 0);
        // -1 stands for a null status. Any other value is the enum ordinal, not the numeric value
        // field, so reordering the PayStatus constants changes what a parcel decodes to.
        dest.writeInt(this.pay_status == null ? -1 : this.pay_status.ordinal());
    }

    public JoinBonusUserModel() {
    }

    protected JoinBonusUserModel(Parcel in) {
        this.user = in.readParcelable(BaseUser.class.getClassLoader());
        this.got_time = in.readLong();
        this.created_at = in.readLong();
        this.is_best = in.readByte() != 0;
        int tmpPay_status = in.readInt();
        this.pay_status = tmpPay_status == -1 ? null : PayStatus.values()[tmpPay_status];
    }

    public enum PayStatus implements HttpModel {
        /**
         * The JSON value "0" becomes unpayed and "1" becomes payed; getValue returns the same
         * number.
         */
        @SerializedName("0") unpayed(0),
        @SerializedName("1") payed(1);

        int value;

        PayStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
