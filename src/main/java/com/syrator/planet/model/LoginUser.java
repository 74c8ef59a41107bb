/*
 * Adds secret and token strings to BaseUser and keeps them across Parcel round trips by writing
 * them after every inherited field.
 */
package com.syrator.planet.model;

import android.os.Parcel;

public class LoginUser extends BaseUser {
    public String secret;
    public String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first because LoginUser(Parcel) calls super(in) before reading
        // secret and token.
        super.writeToParcel(dest, flags);
        dest.writeString(this.secret);
        dest.writeString(this.token);
    }

    public LoginUser() {
    }

    protected LoginUser(Parcel in) {
        super(in);
        this.secret = in.readString();
        this.token = in.readString();
    }

    /**
     * Its own CREATOR makes unparcelling yield a LoginUser, not a BaseUser without these two
     * fields.
     */
    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {

        @Override
        public LoginUser createFromParcel(Parcel source) {
            return new LoginUser(source);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }

    };
}
