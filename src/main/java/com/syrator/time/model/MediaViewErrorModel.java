/*
 * Holds the available time, view and cost types, a cash flag, and per-view, monthly and yearly
 * costs plus price strings. It is filled from JSON, with each annotated field parsed through its
 * named adapter. It can also be passed between Android components as a Parcel. The two enum fields
 * are private and are read only through getters that never return null.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class MediaViewErrorModel implements Parcelable, HttpModel {
    public long available_time;
    @JsonAdapter(BooleanAdapter.class)
    public boolean support_cash;

    private ViewType view_type;

    private CostType cost_type;

    public long view_cost;

    @JsonAdapter(StringAmountAdapter.class)
    public String view_price;

    public long monthly_cost;

    public long yearly_cost;

    @JsonAdapter(StringAmountAdapter.class)
    public String monthly_price;

    @JsonAdapter(StringAmountAdapter.class)
    public String yearly_price;

    @JsonAdapter(StringAmountAdapter.class)
    public String product_price;

    /**
     * A null view_type, for example when the JSON leaves it out, comes back as ViewType.unknown.
     */
    public ViewType getViewType() {
        return view_type != null ? view_type : ViewType.unknown;
    }

    /**
     * A null cost_type is replaced in the same way, by CostType.unknown.
     */
    public CostType getCostType() {
        return cost_type != null ? cost_type : CostType.unknown;
    }

    public static final Parcelable.Creator<MediaViewErrorModel> CREATOR = new Parcelable.Creator<MediaViewErrorModel>() {
        @Override
        public MediaViewErrorModel createFromParcel(Parcel source) {
            return new MediaViewErrorModel(source);
        }

        @Override
        public MediaViewErrorModel[] newArray(int size) {
            return new MediaViewErrorModel[size];
        }
    };

    public MediaViewErrorModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data has no field names, so this write order must match the Parcel constructor
        // exactly. Enums are written as their ordinal, with -1 for null, and the boolean is
        // written as one byte.
        dest.writeLong(this.available_time);
        dest.writeInt(this.view_type == null ? -1 : this.view_type.ordinal());
        dest.writeInt(this.cost_type == null ? -1 : this.cost_type.ordinal());
        dest.writeByte(this.support_cash ? (byte) 1 : (byte) 0);
        dest.writeLong(this.view_cost);
        dest.writeString(this.view_price);
        dest.writeLong(this.monthly_cost);
        dest.writeLong(this.yearly_cost);
        dest.writeString(this.monthly_price);
        dest.writeString(this.yearly_price);
        dest.writeString(this.product_price);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A value of -1 restores a null enum,
     * and any other number indexes values(), so both sides need the same enum constant order.
     */
    protected MediaViewErrorModel(Parcel in) {
        this.available_time = in.readLong();
        int tmpView_type = in.readInt();
        this.view_type = tmpView_type == -1 ? null : ViewType.values()[tmpView_type];
        int tmpCost_type = in.readInt();
        this.cost_type = tmpCost_type == -1 ? null : CostType.values()[tmpCost_type];
        this.support_cash = in.readByte() != 0;
        this.view_cost = in.readLong();
        this.view_price = in.readString();
        this.monthly_cost = in.readLong();
        this.yearly_cost = in.readLong();
        this.monthly_price = in.readString();
        this.yearly_price = in.readString();
        this.product_price = in.readString();
    }
}
