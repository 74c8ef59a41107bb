/*
 * Describes a product together with a list of online media, filled from JSON and passed through
 * Parcels. writeToParcel and the Parcel constructor must keep one shared field order, and the list
 * is rebuilt element by element with MediaModel.CREATOR. hasOnlineList lets callers test for
 * entries without their own null check.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.eldabex.base.json.adapter.BooleanAdapter;
import com.syrator.planet.base.http.model.BaseObject;

import java.util.List;

public class OnlineProductModel implements Parcelable, BaseObject {
    public String id;

    public String name;

    public String short_desc;

    public String avatar;

    public String have;

    @JsonAdapter(BooleanAdapter.class)
    public boolean more;

    public List<MediaModel> online_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.short_desc);
        dest.writeString(this.avatar);
        dest.writeString(this.have);
        dest.writeByte(this.more ? (byte) 1 : (byte) 0);
        // A null online_list is written as a null marker, so the reader gets null back rather than
        // an empty list.
        dest.writeTypedList(this.online_list);
    }

    public OnlineProductModel() {
    }

    protected OnlineProductModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.short_desc = in.readString();
        this.avatar = in.readString();
        this.have = in.readString();
        this.more = in.readByte() != 0;
        // Each element is rebuilt by MediaModel.CREATOR, so it must match how MediaModel writes
        // itself.
        this.online_list = in.createTypedArrayList(MediaModel.CREATOR);
    }

    public static final Parcelable.Creator<OnlineProductModel> CREATOR = new Parcelable.Creator<OnlineProductModel>() {
        @Override
        public OnlineProductModel createFromParcel(Parcel source) {
            return new OnlineProductModel(source);
        }

        @Override
        public OnlineProductModel[] newArray(int size) {
            return new OnlineProductModel[size];
        }
    };

    /**
     * Returns false for a null list and for an empty one, and true once there is at least one
     * element.
     */
    public boolean hasOnlineList() {
        return online_list != null && online_list.size() > 0;
    }
}
