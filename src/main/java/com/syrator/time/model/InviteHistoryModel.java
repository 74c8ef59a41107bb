/*
 * Carries one invite history entry, filled by field name from JSON and passed across components as
 * a Parcel. writeToParcel and the Parcel constructor handle the same six fields in the same order,
 * with invite_time as a long and the rest as strings, so any new field needs a matching slot in
 * both.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;

public class InviteHistoryModel implements HttpModel, Parcelable {

    public static final Creator<InviteHistoryModel> CREATOR = new Creator<InviteHistoryModel>() {
        @Override
        public InviteHistoryModel createFromParcel(Parcel source) {
            return new InviteHistoryModel(source);
        }

        @Override
        public InviteHistoryModel[] newArray(int size) {
            return new InviteHistoryModel[size];
        }
    };

    public String id;
    public String uid;
    public String fullname;
    public String avatar;
    public long invite_time;
    public String invite_reward;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.fullname);
        dest.writeString(this.avatar);
        dest.writeLong(this.invite_time);
        dest.writeString(this.invite_reward);
    }

    public InviteHistoryModel() {
    }

    /**
     * Restores fields in write order. The fifth slot is a long, so swapping invite_time with a
     * string field would misread everything after it.
     */
    protected InviteHistoryModel(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.fullname = in.readString();
        this.avatar = in.readString();
        this.invite_time = in.readLong();
        this.invite_reward = in.readString();
    }
}
