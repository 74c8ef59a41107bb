/*
 * Carries share data (description, image, link, title and a statistics key) as an HTTP model that
 * can also travel inside an Android Parcel.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;

public class ShareInfoModel implements Parcelable, HttpModel {
    public String share_desc;  //分享内容
    public String share_image; //分享图片
    public String share_link;  //分享的链接
    public String share_title; //标题
    public String share_statistic_key; //友盟统计key

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in a fixed order that the Parcel constructor reads back in the same
        // order; reordering either side shifts every field into the wrong slot.
        dest.writeString(this.share_desc);
        dest.writeString(this.share_image);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_statistic_key);
    }

    public ShareInfoModel() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel wrote them.
     */
    protected ShareInfoModel(Parcel in) {
        this.share_desc = in.readString();
        this.share_image = in.readString();
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_statistic_key = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ShareInfoModel> CREATOR = new Parcelable.Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel source) {
            return new ShareInfoModel(source);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };
}
