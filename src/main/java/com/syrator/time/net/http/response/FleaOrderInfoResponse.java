/*
 * Wraps a flea-order detail payload whose data carries the order model plus two fee-tip strings,
 * and makes that payload Parcelable so it can pass between Android components. writeToParcel and
 * the Parcel constructor must handle the three fields in the same sequence, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.FleaOrderModel;

public class FleaOrderInfoResponse extends BaseDataResponse<FleaOrderInfoResponse.DataEntity> {

    public static class DataEntity implements HttpModel, Parcelable {
        public FleaOrderModel flea_order;
        public String fee_tip_title;
        public String fee_tip_desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The model is written first, then the title, then the description, which is the order
            // the Parcel constructor reads them back; changing one side without the other
            // scrambles the fields.
            dest.writeParcelable(this.flea_order, flags);
            dest.writeString(this.fee_tip_title);
            dest.writeString(this.fee_tip_desc);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.flea_order = in.readParcelable(FleaOrderModel.class.getClassLoader());
            this.fee_tip_title = in.readString();
            this.fee_tip_desc = in.readString();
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
