/*
 * Extends MediaViewErrorModel with a uid and membership description and validity strings. The
 * subclass stays Parcelable by writing and reading the parent's state first and its own three
 * strings after.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.MediaViewErrorModel;

public class MediaVipInfoResponse extends BaseDataResponse<MediaVipInfoResponse.DataEntity> {
    public static class DataEntity extends MediaViewErrorModel {

        public String uid;
        public String member_desc;
        public String member_valid_time;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent writes its fields first, so the Parcel constructor, which calls super(in)
            // before reading, finds them at the same positions; the three strings follow in the
            // order they are read back.
            super.writeToParcel(dest, flags);
            dest.writeString(this.uid);
            dest.writeString(this.member_desc);
            dest.writeString(this.member_valid_time);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            super(in);
            this.uid = in.readString();
            this.member_desc = in.readString();
            this.member_valid_time = in.readString();
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
