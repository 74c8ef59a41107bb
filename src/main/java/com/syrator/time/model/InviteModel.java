/*
 * Describes the current user's invite data, including share text and an optional referee user, for
 * JSON decoding and Parcel transfer. Only invite_reward goes through StringAmountAdapter;
 * invite_count stays a plain string. The eight strings are written and read in one fixed order,
 * followed by referee as a nested Parcelable.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.net.http.adapter.StringAmountAdapter;
import com.eldabex.base.http.model.HttpModel;

public class InviteModel implements HttpModel, Parcelable {

    public static final Creator<InviteModel> CREATOR = new Creator<InviteModel>() {
        @Override
        public InviteModel createFromParcel(Parcel source) {
            return new InviteModel(source);
        }

        @Override
        public InviteModel[] newArray(int size) {
            return new InviteModel[size];
        }
    };

    public String invite_code;
    public String invite_count;
    @JsonAdapter(StringAmountAdapter.class)
    public String invite_reward;
    public String share_link;
    public String share_title;
    public String share_desc;
    public String share_image;
    public String tips;
    public BaseUser referee;

    public InviteModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invite_code);
        dest.writeString(this.invite_count);
        dest.writeString(this.invite_reward);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.share_image);
        dest.writeString(this.tips);
        // writeParcelable records the concrete class name before the object, and a null referee is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.referee, flags);
    }

    protected InviteModel(Parcel in) {
        this.invite_code = in.readString();
        this.invite_count = in.readString();
        this.invite_reward = in.readString();
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.share_image = in.readString();
        this.tips = in.readString();
        // BaseUser's class loader is passed so the nested user can be instantiated when the parcel
        // is read in another component.
        this.referee = in.readParcelable(BaseUser.class.getClassLoader());
    }
}
