/*
 * Gift list response whose entries are GiftEntity objects that can also be passed between Android
 * components as Parcelables. writeToParcel and the Parcel constructor move all eighteen fields in
 * one shared order, and CREATOR connects that constructor to Android's unparcelling.
 * getGiftBgColor turns the server's bg string into a color int, falling back to a resource color.
 */
package com.syrator.planet.net.http.response;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.R;

import java.util.List;

/**
 * 礼物列表
 */

public class GiftResult extends BaseResponse {

    public DataEntity data;

    public static class DataEntity implements BaseObject {
        public List<GiftEntity> list;
        public String           next;
    }

    /**
     * One gift; mode takes one of the FMGiftShowMode constants declared below.
     */
    public static class GiftEntity implements Parcelable, BaseObject {
        public int    id;
        public String name;
        public int    price;
        public String cover;
        public String animation;
        public String webp;
        public int    w;
        public int    h;
        public int    count;
        public boolean    checked;
        public String bg;
        public int    fullscreen;
        public int    offset;
        public int    size;
        public int    mode; //动画效果：0=FMGiftShowMode_ScaleAspect,1=FMGiftShowMode_AspectFixWidth,2 =FMGiftShowMode_AspectFixHeight
        public float  d;
        public String currency;
        public int shining;

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in a fixed order that differs from the declaration order (fullscreen
         * and mode follow h); the Parcel constructor must read in exactly this order, or values
         * land in the wrong fields.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.price);
            dest.writeString(this.cover);
            dest.writeString(this.animation);
            dest.writeString(this.webp);
            dest.writeInt(this.w);
            dest.writeInt(this.h);
            dest.writeInt(this.fullscreen);
            dest.writeInt(this.mode);
            dest.writeFloat(this.d);
            // checked travels as a byte, 1 for true and 0 for false.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.count);
            dest.writeInt(this.size);
            dest.writeInt(this.offset);
            dest.writeString(this.currency);
            dest.writeString(this.bg);
            dest.writeInt(this.shining);
        }

        public GiftEntity() {
        }

        /**
         * Reads fields in the order writeToParcel wrote them; any nonzero byte reads back as
         * checked = true.
         */
        protected GiftEntity(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.price = in.readInt();
            this.cover = in.readString();
            this.animation = in.readString();
            this.webp = in.readString();
            this.w = in.readInt();
            this.h = in.readInt();
            this.fullscreen = in.readInt();
            this.mode = in.readInt();
            this.d = in.readFloat();
            this.checked = in.readByte() != 0;
            this.count = in.readInt();
            this.size = in.readInt();
            this.offset = in.readInt();
            this.currency = in.readString();
            this.bg = in.readString();
            this.shining = in.readInt();
        }

        /**
         * Lets Android rebuild GiftEntity objects and arrays from a Parcel, e.g. when a gift is
         * put into an Intent or Bundle.
         */
        public static final Parcelable.Creator<GiftEntity> CREATOR = new Parcelable
                .Creator<GiftEntity>() {
            @Override public GiftEntity createFromParcel(Parcel source) {return new GiftEntity(source);}

            @Override public GiftEntity[] newArray(int size) {return new GiftEntity[size];}
        };

        /**
         * Values for mode, matching the numbers listed in its field comment.
         */
        public static final int FMGiftShowMode_ScaleAspect       = 0;
        public static final int FMGiftShowMode_AspectFixWidth    = 1;
        public static final int FMGiftShowMode_AspectFixHeight   = 2;

        /**
         * Accepts bg with or without a leading '#': "ff3366" becomes "#ff3366" and parses, while
         * an empty, null or unparseable bg yields the live_gift_default_bg color because the parse
         * exception is caught.
         */
        public int getGiftBgColor(Context context) {
            int defaultColor = context.getResources().getColor(R.color.live_gift_default_bg);
            if (!TextUtils.isEmpty(bg)) {
                String hexColor = bg;
                if (bg.charAt(0) != '#') hexColor = "#" + bg;
                try {
                    return Color.parseColor(hexColor);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            return defaultColor;
        }
    }
}
