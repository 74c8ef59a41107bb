/*
 * Extends the exchange record with a group status, an order id, a joined flag and the list of
 * joined users. The status field stays protected and is read through getStatus, which treats a
 * missing status as ended. The Parcel constructor reads the base fields through super(in) first
 * and then these four, using the ordinal for the status and BaseUser.CREATOR for the list.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.syrator.planet.model.BaseUser;

import java.util.List;

public class ExchangeGroupModel extends ExchangeModel {

    /**
     * Left null if the JSON lacks it, so read it through getStatus.
     */
    protected GroupStatus status;
    public enum GroupStatus implements HttpModel {

        /**
         * 0-未開始 1-進行中 2-已結束 3-拼團失敗
         */
        @SerializedName("0")
        prepare(0),
        @SerializedName("1")
        inprogress(1),
        @SerializedName("2")
        end(2),
        @SerializedName("3")
        fail(3),
        ;

        int value;

        GroupStatus(int _value) {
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
     * A null status becomes end, so callers never get null.
     */
    public GroupStatus getStatus() {
        return status == null? GroupStatus.end : status;
    }
    public String order_id;
    @JsonAdapter(BooleanAdapter.class)
    public boolean has_join;
    public List<BaseUser> joined;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first. The constructor calls super(in) before reading status, order_id,
        // has_join and joined, so the orders must match.
        super.writeToParcel(dest, flags);
        // Stored by ordinal, 0 to 3 here, with -1 for null.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.order_id);
        dest.writeByte(this.has_join ? (byte) 1 : (byte) 0);
        // writeTypedList writes each user without a class name, which is why the reader must name
        // BaseUser.CREATOR. A null list comes back as null.
        dest.writeTypedList(this.joined);
    }

    public ExchangeGroupModel() {
    }

    protected ExchangeGroupModel(Parcel in) {
        super(in);
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : GroupStatus.values()[tmpStatus];
        this.order_id = in.readString();
        this.has_join = in.readByte() != 0;
        this.joined = in.createTypedArrayList(BaseUser.CREATOR);
    }

    public static final Parcelable.Creator<ExchangeGroupModel> CREATOR = new Parcelable.Creator<ExchangeGroupModel>() {
        @Override
        public ExchangeGroupModel createFromParcel(Parcel source) {
            return new ExchangeGroupModel(source);
        }

        @Override
        public ExchangeGroupModel[] newArray(int size) {
            return new ExchangeGroupModel[size];
        }
    };
}
