/*
 * Holds one rich-text segment: its kind, content, url, color and an optional user. It can be
 * parcelled, and its kind enum maps JSON strings such as "@" to constants. writeToParcel and the
 * Parcel constructor must keep the same field order. The enum crosses the parcel as an int.
 */
package com.syrator.planet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;

public class RichText implements Parcelable, BaseObject {
    public RichTextType t;
    public String c;
    public String url;
    public String color;
    public BaseUser user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is stored as its ordinal, with -1 standing for null; for example, tag writes 1
        // and a null t writes -1.
        dest.writeInt(this.t == null ? -1 : this.t.ordinal());
        dest.writeString(this.c);
        dest.writeString(this.url);
        dest.writeString(this.color);
        dest.writeParcelable(this.user, flags);
    }

    public RichText() {
    }

    protected RichText(Parcel in) {
        int tmpT = in.readInt();
        // values()[tmpT] relies on the constants keeping the same order between writing and
        // reading. Reordering or inserting constants changes which one an ordinal selects.
        this.t = tmpT == -1 ? null : RichTextType.values()[tmpT];
        this.c = in.readString();
        this.url = in.readString();
        this.color = in.readString();
        this.user = in.readParcelable(BaseUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<RichText> CREATOR = new Parcelable.Creator<RichText>() {
        @Override
        public RichText createFromParcel(Parcel source) {
            return new RichText(source);
        }

        @Override
        public RichText[] newArray(int size) {
            return new RichText[size];
        }
    };

    @Override
    public String toString() {
        return "RichText{" +
                "t=" + t +
                ", c='" + c + '\'' +
                ", url='" + url + '\'' +
                ", color='" + color + '\'' +
                ", user=" + user +
                '}';
    }

    public enum  RichTextType implements BaseObject {
        @SerializedName("txt") txt,
        @SerializedName("tag") tag,
        @SerializedName("link") link,
        @SerializedName("email") email,
        @SerializedName("@") at,
        @SerializedName("tel") tel, //号码
        @SerializedName("emotion") emotion, //表情
        /**
         * Without a SerializedName, Gson matches this constant by its own name, "unknown".
         */
        unknown
    }
}
