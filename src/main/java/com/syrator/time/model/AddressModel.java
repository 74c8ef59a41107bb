/*
 * Holds one address record with id, name, address text, phone and a default-address flag. Gson
 * fills it from JSON, and Android components pass it around as a Parcelable. writeToParcel and the
 * Parcel constructor move the fields in the same order, and CREATOR is what Android calls to
 * rebuild the object from a Parcel.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;

public class AddressModel implements Parcelable,HttpModel {

    public String id;
    public String name;
    public String address;
    public String phone;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_usual;   //默认地址，true 是 false 否

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        // The boolean goes out as a single byte, 1 or 0, and the reader treats any non-zero byte
        // as true.
        dest.writeByte(this.is_usual ? (byte) 1 : (byte) 0);
    }

    public AddressModel() {
    }

    protected AddressModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.is_usual = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
