/*
 * A clickable text span that holds a BaseUser and can be flattened into a Parcel. The user is
 * written as a nested Parcelable and read back through the protected Parcel constructor, which
 * CREATOR calls.
 */
package com.syrator.planet.ui.widget.textview.span;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syrator.planet.model.BaseUser;

public class UserSpan extends ClickableSpan implements Parcelable {

    private BaseUser user;

    @Override
    public void onClick(View widget) {
        widget.getContext();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
    }

    protected UserSpan(Parcel in) {
        // BaseUser's class loader is passed because the framework's default loader cannot resolve
        // app classes when unparceling the nested object.
        this.user = in.readParcelable(BaseUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserSpan> CREATOR = new Parcelable.Creator<UserSpan>() {
        @Override
        public UserSpan createFromParcel(Parcel source) {
            return new UserSpan(source);
        }

        @Override
        public UserSpan[] newArray(int size) {
            return new UserSpan[size];
        }
    };
}
