/*
 * Holds one media item and its nested resource record, and lets both travel through Android
 * Parcels. Each class writes its fields in a fixed sequence in writeToParcel. Its Parcel
 * constructor reads them back in the same sequence, and its CREATOR hands incoming parcels to that
 * constructor. The owner and resource are written as nested parcelables, so MediaResource's own
 * write and read sequences run inside Media's.
 */
package com.syrator.planet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;

public class Media implements Parcelable, BaseObject {
    public String id;
    public String title;
    public LoginUser owner;
    public int album_id;
    public int chan_id;
    public int is_free;
    public int type;
    public String cover;
    public String desc;
    public MediaResource resource;
    public int read_cnt;
    public long updated_at;
    public long created_at;
    public int is_buy;
    public int duration;
    public String share_title, share_link, share_des;

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        // writeParcelable also records the class name, and a null owner is written as a null entry
        // that reads back as null.
        dest.writeParcelable(this.owner, flags);
        dest.writeInt(this.album_id);
        dest.writeInt(this.chan_id);
        dest.writeInt(this.is_free);
        dest.writeInt(this.type);
        dest.writeString(this.cover);
        dest.writeString(this.desc);
        dest.writeParcelable(this.resource, flags);
        dest.writeInt(this.read_cnt);
        dest.writeLong(this.updated_at);
        dest.writeLong(this.created_at);
        dest.writeInt(this.is_buy);
        dest.writeInt(this.duration);
        dest.writeString(this.share_title);
        dest.writeString(this.share_link);
        dest.writeString(this.share_des);
    }

    public Media() {
    }

    protected Media(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // LoginUser's class loader is passed so readParcelable can load the class named in the
        // parcel.
        this.owner = in.readParcelable(LoginUser.class.getClassLoader());
        this.album_id = in.readInt();
        this.chan_id = in.readInt();
        this.is_free = in.readInt();
        this.type = in.readInt();
        this.cover = in.readString();
        this.desc = in.readString();
        this.resource = in.readParcelable(MediaResource.class.getClassLoader());
        this.read_cnt = in.readInt();
        this.updated_at = in.readLong();
        this.created_at = in.readLong();
        this.is_buy = in.readInt();
        this.duration = in.readInt();
        this.share_title = in.readString();
        this.share_link = in.readString();
        this.share_des = in.readString();
    }

    /**
     * Android looks up this public static field by name whenever a Media is unmarshalled, for
     * example through readParcelable.
     */
    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * Holds the URL, stream URL, count and time fields of a Media's resource. Its parcel layout is
     * separate from Media's and is written inside Media's as one nested entry.
     */
    public static class MediaResource implements Parcelable, BaseObject {
        public String url;
        public int w;
        public int h;
        public double d;
        public String c;
        public int room_id;
        public String title;
        public String sub_topic, rtmp_push_url, flv_pull_url, m3u8_pull_url, rtmp_pull_url, m3u8_replay_url, mp4_replay_url;
        public String event_file_url;
        public int audience_count;
        public int praise_count;
        public long start_time;
        public long end_time;
        public int duration;
        public int room_bean_count;
        public int user_total_bean;

        /**
         * Gson reads and writes this field through BooleanAdapter instead of its default boolean
         * handling.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_live;
        public String share_link;
        public String share_title;
        public String share_des;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.w);
            dest.writeInt(this.h);
            dest.writeDouble(this.d);
            dest.writeString(this.c);
            dest.writeInt(this.room_id);
            dest.writeString(this.title);
            dest.writeString(this.sub_topic);
            // is_live is written here, after sub_topic, not where it is declared; the constructor
            // reads it in this same slot. It is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.is_live ? (byte) 1 : (byte) 0);
            dest.writeString(this.rtmp_push_url);
            dest.writeString(this.flv_pull_url);
            dest.writeString(this.m3u8_pull_url);
            dest.writeString(this.rtmp_pull_url);
            dest.writeString(this.m3u8_replay_url);
            dest.writeString(this.mp4_replay_url);
            dest.writeString(this.event_file_url);
            dest.writeInt(this.audience_count);
            dest.writeInt(this.praise_count);
            dest.writeLong(this.start_time);
            dest.writeLong(this.end_time);
            dest.writeInt(this.duration);
            dest.writeInt(this.room_bean_count);
            dest.writeInt(this.user_total_bean);
            dest.writeString(this.share_link);
            dest.writeString(this.share_title);
            dest.writeString(this.share_des);
        }

        public MediaResource() {
        }

        protected MediaResource(Parcel in) {
            this.url = in.readString();
            this.w = in.readInt();
            this.h = in.readInt();
            this.d = in.readDouble();
            this.c = in.readString();
            this.room_id = in.readInt();
            this.title = in.readString();
            this.sub_topic = in.readString();
            // Any nonzero byte reads back as true, matching the 1/0 encoding used when writing.
            this.is_live = in.readByte() != 0;
            this.rtmp_push_url = in.readString();
            this.flv_pull_url = in.readString();
            this.m3u8_pull_url = in.readString();
            this.rtmp_pull_url = in.readString();
            this.m3u8_replay_url = in.readString();
            this.mp4_replay_url = in.readString();
            this.event_file_url = in.readString();
            this.audience_count = in.readInt();
            this.praise_count = in.readInt();
            this.start_time = in.readLong();
            this.end_time = in.readLong();
            this.duration = in.readInt();
            this.room_bean_count = in.readInt();
            this.user_total_bean = in.readInt();
            this.share_link = in.readString();
            this.share_title = in.readString();
            this.share_des = in.readString();
        }

        /**
         * Needed for readParcelable in Media's constructor to rebuild the nested resource.
         */
        public static final Parcelable.Creator<MediaResource> CREATOR = new Parcelable.Creator<MediaResource>() {
            @Override
            public MediaResource createFromParcel(Parcel source) {
                return new MediaResource(source);
            }

            @Override
            public MediaResource[] newArray(int size) {
                return new MediaResource[size];
            }
        };
    }
}
