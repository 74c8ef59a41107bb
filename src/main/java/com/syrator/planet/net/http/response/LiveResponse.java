/*
 * Response carrying one Media in data that is itself Parcelable. Only data is written to the
 * parcel, so fields inherited from BaseResponse are not carried across.
 */
package com.syrator.planet.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.Media;

public class LiveResponse extends BaseResponse implements Parcelable {
    public Media data;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public LiveResponse() {
    }

    protected LiveResponse(Parcel in) {
        // Media's class loader lets readParcelable find Media's CREATOR for the object written by
        // writeParcelable above.
        this.data = in.readParcelable(Media.class.getClassLoader());
    }

    public static final Creator<LiveResponse> CREATOR = new Creator<LiveResponse>() {
        @Override public LiveResponse createFromParcel(Parcel source) {return new LiveResponse(source);}

        @Override public LiveResponse[] newArray(int size) {return new LiveResponse[size];}
    };
}
