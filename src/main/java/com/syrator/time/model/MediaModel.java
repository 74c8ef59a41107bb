/*
 * Models one media post (answer, question, chat or moment) with its content, owner, prices and
 * lock state, decoded from JSON by Gson and carried between components as a Parcel. Nested Media
 * holds the file URLs, size and text overlay. question_obj can hold a second MediaModel, so the
 * structure nests. Getters add fallbacks the raw fields lack: a missing type reads as answer, a
 * null media type as img, and a locked post shows the blurred cover. writeToParcel and the Parcel
 * constructor must match field for field, with enums stored as ordinals and -1 for null.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.model.BaseUser;
import com.syrator.time.net.http.adapter.PublishTextAdapter;
import com.syrator.time.net.http.adapter.StringAmountAdapter;
import com.eldabex.base.json.adapter.BooleanAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaModel implements BaseObject, Parcelable {

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String id;
    /**
     * Protected so callers go through getType, which substitutes answer when JSON left this null.
     */
    protected MediaModelType type;

    public String product_id;
    public String name;
    /**
     * Starts as unknown under the no-arg constructor, which Gson uses, so it stays unknown if JSON
     * omits it. It is null only after an explicit JSON null or a parcel carrying -1.
     */
    protected MediaType media_type = MediaType.unknown;
    public long created_at;
    public String question_id;
    public String questioner_id;
    public String questioner_avatar;
    public long publish_cost_time;
    public long reward_cost;
    public long view_cost;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_thumbup;
    public String thumbup_count;
    public String view_count;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_lock;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_refund;
    public long refund_cost;
    public Media media;
    public BaseUser user;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_view; // 是否看过
    @JsonAdapter(BooleanAdapter.class)
    public boolean to_user_star;
    public String share_link;
    public String share_title;
    public String share_desc;
    public String share_image;
    public String answer_uid;
    public String question;
    public long question_cost;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_answered;
    /**
     * A nested post of the same type; getQuestion reads its question field when this post is an
     * answer.
     */
    public MediaModel question_obj;
    public String click_url;
    public CostType cost_type;
    @JsonAdapter(StringAmountAdapter.class)
    public String view_price; // 观看费用
    @JsonAdapter(StringAmountAdapter.class)
    public String refund_price; // 退款费用
    @JsonAdapter(StringAmountAdapter.class)
    public String question_price; // 提问费用
    @JsonAdapter(StringAmountAdapter.class)
    public String reward_price; // 打赏费用
    public ViewType view_type; // 下次观看类型
    public List<RichText> lock_desc; // 锁定文案
    @JsonAdapter(BooleanAdapter.class)
    public boolean show_renewal; // 是否显示续费栏

    public MediaModel() {
    }

    /**
     * For example, a post whose JSON has no type returns answer, and that also changes which text
     * getQuestion picks.
     */
    public MediaModelType getType() {
        return type != null ? type : MediaModelType.answer;
    }

    public void setType(MediaModelType type) {
        this.type = type;
    }

    /**
     * The img fallback applies only when the field is null; a freshly built object reports
     * unknown.
     */
    public MediaType getMediaType() {
        return media_type != null ? media_type : MediaType.img;
    }

    /**
     * Uses getType, not the raw field, so a missing type counts as answer. Example: type null with
     * question_obj present gives question_obj.question; type question gives this.question even if
     * question_obj is set.
     */
    public String getQuestion() {
        return getType() == MediaModelType.answer && question_obj != null ? question_obj.question : question;
    }

    /**
     * Returns null without media. Otherwise it returns blur_cover while is_lock is true and cover
     * once unlocked, with no fallback if the chosen URL is null.
     */
    public String getCover() {
        if (media != null) {
            return is_lock ? media.blur_cover : media.cover;
        }
        return null;
    }

    /**
     * File references and dimensions of the post's content. It is written inside the outer parcel
     * as a nested Parcelable, so its own write and read orders must match independently.
     */
    public static class Media implements BaseObject, Parcelable {

        public static final Creator<Media> CREATOR = new Creator<Media>() {
            @Override
            public Media createFromParcel(Parcel source) {
                return new Media(source);
            }

            @Override
            public Media[] newArray(int size) {
                return new Media[size];
            }
        };

        public String video;
        public String cover;
        public String blur_cover;
        public String thumb_cover;
        public String gif;
        public int width;
        public int height;
        public String duration;
        public String sticker;
        @JsonAdapter(PublishTextAdapter.class)
        public PublishTextModel text;

        public Media() {
        }

        /**
         * Prefers the small thumbnail and falls back to the full cover when the server sent none.
         */
        public String getThumbCover() {
            return thumb_cover != null ? thumb_cover : cover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.video);
            dest.writeString(this.cover);
            dest.writeString(this.blur_cover);
            dest.writeString(this.thumb_cover);
            dest.writeString(this.gif);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeString(this.duration);
            dest.writeString(this.sticker);
            // text may be null; writeParcelable then stores a null marker that readParcelable
            // turns back into null.
            dest.writeParcelable(this.text, flags);
        }

        protected Media(Parcel in) {
            this.video = in.readString();
            this.cover = in.readString();
            this.blur_cover = in.readString();
            this.thumb_cover = in.readString();
            this.gif = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.duration = in.readString();
            this.sticker = in.readString();
            this.text = in.readParcelable(PublishTextModel.class.getClassLoader());
        }
    }

    public enum MediaModelType implements BaseObject {
        /**
         * Gson maps the JSON strings in SerializedName to these constants, for example "-99" to
         * moment; getValue returns the same number.
         */
        @SerializedName("-99") moment(-99),
        @SerializedName("1") question(1),
        @SerializedName("2") answer(2),
        @SerializedName("3") chat(3);

        int value;

        MediaModelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads Enum.valueOf(String) for integer codes. Both null and any unlisted code, such
         * as 5, yield chat, so callers cannot tell an unknown code from a real chat.
         */
        public static MediaModelType valueOf(Integer integer) {
            if (integer == null) {
                return MediaModelType.chat;
            }
            switch (integer) {
                case -99:
                    return MediaModelType.moment;
                case 1:
                    return MediaModelType.question;
                case 2:
                    return MediaModelType.answer;
                case 3:
                    return MediaModelType.chat;
            }
            return MediaModelType.chat;
        }
    }

    public enum MediaType implements BaseObject {
        /**
         * unknown is the initial value of media_type; personal_exchange maps from the JSON string
         * "99".
         */
        @SerializedName("-999") unknown(-999),
        @SerializedName("1") video(1),
        @SerializedName("2") img(2),
        @SerializedName("99") personal_exchange(99);

        int value;

        MediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Enum fields are stored as ordinal ints with -1 for null, booleans as single bytes, nested
     * objects through writeParcelable, and lock_desc through writeList. The constructor below
     * reads them back in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // This stores the ordinal, not getValue, so both ends must share the same MediaModelType
        // constant order for the index to decode to the same constant.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.product_id);
        dest.writeString(this.name);
        dest.writeInt(this.media_type == null ? -1 : this.media_type.ordinal());
        dest.writeLong(this.created_at);
        dest.writeString(this.question_id);
        dest.writeString(this.questioner_id);
        dest.writeString(this.questioner_avatar);
        dest.writeLong(this.publish_cost_time);
        dest.writeLong(this.reward_cost);
        dest.writeLong(this.view_cost);
        dest.writeByte(this.is_thumbup ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbup_count);
        dest.writeString(this.view_count);
        dest.writeByte(this.is_lock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_refund ? (byte) 1 : (byte) 0);
        dest.writeLong(this.refund_cost);
        dest.writeParcelable(this.media, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeByte(this.is_view ? (byte) 1 : (byte) 0);
        dest.writeByte(this.to_user_star ? (byte) 1 : (byte) 0);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.share_image);
        dest.writeString(this.answer_uid);
        dest.writeString(this.question);
        dest.writeLong(this.question_cost);
        dest.writeByte(this.is_answered ? (byte) 1 : (byte) 0);
        // question_obj is itself a MediaModel, so this recursively writes the nested post,
        // including its own question_obj if it has one.
        dest.writeParcelable(this.question_obj, flags);
        dest.writeString(this.click_url);
        dest.writeInt(this.cost_type == null ? -1 : this.cost_type.ordinal());
        dest.writeString(this.view_price);
        dest.writeString(this.refund_price);
        dest.writeString(this.question_price);
        dest.writeString(this.reward_price);
        dest.writeInt(this.view_type == null ? -1 : this.view_type.ordinal());
        // writeList writes the length and then each element; a null list writes only a length of
        // -1.
        dest.writeList(this.lock_desc);
        dest.writeByte(this.show_renewal ? (byte) 1 : (byte) 0);
    }

    protected MediaModel(Parcel in) {
        this.id = in.readString();
        int tmpType = in.readInt();
        // -1 restores null, which getType then reports as answer. Any other number indexes
        // values() and must be a valid ordinal.
        this.type = tmpType == -1 ? null : MediaModelType.values()[tmpType];
        this.product_id = in.readString();
        this.name = in.readString();
        int tmpMedia_type = in.readInt();
        this.media_type = tmpMedia_type == -1 ? null : MediaType.values()[tmpMedia_type];
        this.created_at = in.readLong();
        this.question_id = in.readString();
        this.questioner_id = in.readString();
        this.questioner_avatar = in.readString();
        this.publish_cost_time = in.readLong();
        this.reward_cost = in.readLong();
        this.view_cost = in.readLong();
        this.is_thumbup = in.readByte() != 0;
        this.thumbup_count = in.readString();
        this.view_count = in.readString();
        this.is_lock = in.readByte() != 0;
        this.is_refund = in.readByte() != 0;
        this.refund_cost = in.readLong();
        this.media = in.readParcelable(Media.class.getClassLoader());
        this.user = in.readParcelable(BaseUser.class.getClassLoader());
        this.is_view = in.readByte() != 0;
        this.to_user_star = in.readByte() != 0;
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.share_image = in.readString();
        this.answer_uid = in.readString();
        this.question = in.readString();
        this.question_cost = in.readLong();
        this.is_answered = in.readByte() != 0;
        // MediaModel's own class loader rebuilds the nested post through CREATOR.
        this.question_obj = in.readParcelable(MediaModel.class.getClassLoader());
        this.click_url = in.readString();
        int tmpCost_type = in.readInt();
        this.cost_type = tmpCost_type == -1 ? null : CostType.values()[tmpCost_type];
        this.view_price = in.readString();
        this.refund_price = in.readString();
        this.question_price = in.readString();
        this.reward_price = in.readString();
        int tmpView_type = in.readInt();
        this.view_type = tmpView_type == -1 ? null : ViewType.values()[tmpView_type];
        // A list is always allocated first, so lock_desc is never null after unparceling. A null
        // written as length -1 comes back as an empty list.
        this.lock_desc = new ArrayList<RichText>();
        in.readList(this.lock_desc, RichText.class.getClassLoader());
        this.show_renewal = in.readByte() != 0;
    }
}
