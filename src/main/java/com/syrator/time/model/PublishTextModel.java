/*
 * Holds four values, with s defaulting to 40, that are parsed from JSON and passed between Android
 * components as a Parcel. toString prints all four values.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;

public class PublishTextModel implements Parcelable, HttpModel {

    public String c;
    /**
     * Stays 40 when the object is built through the no-argument constructor and not overwritten.
     * The Parcel constructor always replaces it with the int that was written.
     */
    public int s = 40;
    public float oy;
    public String t;

    public PublishTextModel() {
    }

    @Override
    public String toString() {
        return "PublishTextModel{" +
                "c='" + c + '\'' +
                ", s=" + s +
                ", oy=" + oy +
                ", t='" + t + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c);
        dest.writeInt(this.s);
        dest.writeFloat(this.oy);
        dest.writeString(this.t);
    }

    protected PublishTextModel(Parcel in) {
        this.c = in.readString();
        this.s = in.readInt();
        this.oy = in.readFloat();
        this.t = in.readString();
    }

    public static final Parcelable.Creator<PublishTextModel> CREATOR = new Parcelable.Creator<PublishTextModel>() {
        @Override
        public PublishTextModel createFromParcel(Parcel source) {
            return new PublishTextModel(source);
        }

        @Override
        public PublishTextModel[] newArray(int size) {
            return new PublishTextModel[size];
        }
    };
}
