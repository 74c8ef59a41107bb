/*
 * Recommendation response with two titled lists of ListEntity items, bought and hot, plus a next
 * value for the following request. ListEntity is Parcelable: it writes its strings, the more flag
 * as a byte and the exchanges list in one fixed sequence that the Parcel constructor reads back,
 * and CREATOR rebuilds items through that constructor.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;

import java.util.List;

public class OffRecommResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {

        public List<ListEntity> bought_list;
        public List<ListEntity> hot_recommend;
        public String hot_title;
        public String bought_title;
        /**
         * 下一次请求的last_id
         */
        public String next;

        /**
         * hasBoughtList and hasRecomList are true only for a non-null, non-empty list, so a
         * missing section and an empty one are treated alike.
         */
        public boolean hasBoughtList() {
            return bought_list != null && bought_list.size() > 0;
        }

        public boolean hasRecomList() {
            return hot_recommend != null && hot_recommend.size() > 0;
        }
    }

    public static class ListEntity implements Parcelable, BaseObject {
        /**
         * ID
         */
        public String id;
        /**
         * 名称
         */
        public String name;
        /**
         * 简介
         */
        public String short_desc;
        /**
         * 头像
         */
        public String avatar;
        /**
         * 交易人数
         */
        public String have;
        /**
         * 交易是否更多
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean more;

        public List<ExchangeModel> exchanges;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.short_desc);
            dest.writeString(this.avatar);
            dest.writeString(this.have);
            // more is stored as one byte, 1 for true and 0 for false, and read back as true for
            // any nonzero byte.
            dest.writeByte(this.more ? (byte) 1 : (byte) 0);
            // writeTypedList pairs with createTypedArrayList in the Parcel constructor, which
            // rebuilds each ExchangeModel through ExchangeModel.CREATOR.
            dest.writeTypedList(this.exchanges);
        }

        public ListEntity() {
        }

        protected ListEntity(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.short_desc = in.readString();
            this.avatar = in.readString();
            this.have = in.readString();
            this.more = in.readByte() != 0;
            this.exchanges = in.createTypedArrayList(ExchangeModel.CREATOR);
        }

        public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel in) {
                return new ListEntity(in);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };
    }
}
