/*
 * Carries a boolean flag and an optional nested InterestPlan holding a tip title and content; both
 * are filled from JSON and are parcelable. The outer writeToParcel writes the flag byte and then
 * hands the plan to writeParcelable. The Parcel constructor reads them in that order, using
 * InterestPlan's class loader so the nested CREATOR can be found.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;

public class BaseMarketModel implements Parcelable,BaseObject {

    @JsonAdapter(BooleanAdapter.class)
    public boolean is_interest;
    public InterestPlan interest_plan;

    /**
     * Two plain strings, parcelled and read back in the same order.
     */
    public static class InterestPlan implements Parcelable,BaseObject {
        public String tip_title;
        public String tip_content;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tip_title);
            dest.writeString(this.tip_content);
        }

        public InterestPlan() {
        }

        protected InterestPlan(Parcel in) {
            this.tip_title = in.readString();
            this.tip_content = in.readString();
        }

        public static final Parcelable.Creator<InterestPlan> CREATOR = new Parcelable.Creator<InterestPlan>() {
            @Override
            public InterestPlan createFromParcel(Parcel source) {
                return new InterestPlan(source);
            }

            @Override
            public InterestPlan[] newArray(int size) {
                return new InterestPlan[size];
            }
        };
    }


    public BaseMarketModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.is_interest ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the plan's own fields, and a null plan is
        // written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.interest_plan, flags);
    }

    protected BaseMarketModel(Parcel in) {
        // A non-zero byte means true, matching the 1 or 0 written above.
        this.is_interest = in.readByte() != 0;
        this.interest_plan = in.readParcelable(InterestPlan.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseMarketModel> CREATOR = new Parcelable.Creator<BaseMarketModel>() {
        @Override
        public BaseMarketModel createFromParcel(Parcel source) {
            return new BaseMarketModel(source);
        }

        @Override
        public BaseMarketModel[] newArray(int size) {
            return new BaseMarketModel[size];
        }
    };
}
