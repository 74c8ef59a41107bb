/*
 * Models a page of chat conversations and lets each conversation travel through an Android Parcel.
 * DataEntity exposes its list and next through IDataList and also carries two message counts, a
 * product id and a flag. Conversation writes its seven fields to a Parcel and the protected
 * constructor reads them back in the same order, so the two must change together.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.model.IDataList;
import com.syrator.time.model.ItemTyped;

import java.util.List;

public class ChatConversationResponse extends BaseDataResponse<ChatConversationResponse.DataEntity> {
    public class DataEntity implements BaseObject, IDataList<Conversation> {
        public List<Conversation> list;
        public String next;
        public int offline_exchange_msg_count;
        public int online_exchange_msg_count;
        public String product_id;

        @JsonAdapter(BooleanAdapter.class)
        public boolean show_flea_market; //控制是否显示"交易市场"

        @Override
        public List<Conversation> getList() {
            return list;
        }

        @Override
        public String getNext() {
            return next;
        }
    }

    public static class Conversation implements Parcelable, BaseObject, ItemTyped {

        public String id;

        /**
         * Read through BooleanAdapter rather than Gson's default boolean handling.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean is_read;
        public String icon;
        public String name;
        public String to_uid;
        public String short_msg;
        public long updated_at;

        /**
         * Returns the fixed value 3 for every conversation, whatever its content.
         */
        @Override
        public int getItemType() {
            return 3;
        }

        public Conversation() {
        }

        protected Conversation(Parcel in) {
            id = in.readString();
            icon = in.readString();
            short_msg = in.readString();
            updated_at = in.readLong();
            to_uid = in.readString();
            name = in.readString();
            // is_read travels as one byte, 1 for true and 0 for false, matching writeToParcel.
            is_read = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(icon);
            dest.writeString(short_msg);
            dest.writeLong(updated_at);
            dest.writeString(to_uid);
            dest.writeString(name);
            dest.writeByte((byte) (is_read ? 1 : 0));
        }

        /**
         * A raw Creator whose createFromParcel and newArray hand off to parseParcel and
         * createArray, so callers still get Conversation objects.
         */
        public static final Creator<Conversation> CREATOR = new Creator() {
            public Conversation parseParcel(Parcel in) {
                return new Conversation(in);
            }

            public Conversation[] createArray(int size) {
                return new Conversation[size];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return parseParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }
        };
    }
}
