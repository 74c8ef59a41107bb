/*
 * Holds one cover image URL and its select flag and carries both through Android Parcels.
 * writeToParcel and the Parcel constructor must keep the order url then select.
 */
package com.syrator.planet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrator.planet.base.http.model.BaseObject;

public class CoverItem implements Parcelable, BaseObject {
    public String url;
    public int select;   // 1 选中的

    public CoverItem(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.select);
    }

    protected CoverItem(Parcel in) {
        this.url = in.readString();
        this.select = in.readInt();
    }

    /**
     * BaseUser passes this to createTypedArrayList, so each element of its covers list is read by
     * the Parcel constructor.
     */
    public static final Creator<CoverItem> CREATOR = new Creator<CoverItem>() {

        @Override
        public CoverItem createFromParcel(Parcel source) {
            return new CoverItem(source);
        }

        @Override
        public CoverItem[] newArray(int size) {
            return new CoverItem[size];
        }

    };
}
