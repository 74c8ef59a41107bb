/*
 * Holds one album's text, counts, flags, prices and share data; Gson fills it from JSON, and
 * Android passes it between components as a Parcel. Most flags are plain public ints, while
 * isAlbumFree reads is_free as a boolean. The created and updated values are private and scaled by
 * 1000 when read. writeToParcel and the protected Parcel constructor form one protocol, so both
 * must handle every field in the same order with matching Parcel types.
 */
package com.syrator.planet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseObject;

import java.math.BigDecimal;

public class Album implements Parcelable, BaseObject {
    public int id;
    public String title;
    public String cover;
    public int sub_cnt;
    public int read_cnt;
    public int media_cnt;// 该专辑下所有 section_media 数量 包含文章
    public int pay_type; //节目的付费规则（0 包月才能看。 1 包月+单期才能看。 2 全部都能看）
    public String short_desc;
    public String desc;
    public BaseUser owner;
    public int is_sub;// 0 未订阅 1 已订阅
    private long created_at;
    private long updated_at;
    public int is_free;// 1 free
    public BigDecimal monthly_price;
    public BigDecimal yearly_price;
    public BigDecimal once_price;// -1 表示不单买。 0 表示不收期费
    public int is_buy; //单期购买
    public int on_promote; // 1 是品牌专辑
    public String share_title;
    public String share_link;
    public String share_des;
    public String currency;
    public int[] channels;
    /**
     * Gson decodes this through BooleanAdapter instead of its default boolean handling; the parcel
     * code stores it as int 1 or 0.
     */
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_listening;       //是否直播中

    /**
     * Any nonzero is_free counts as free, so 1 and 2 both give true; only 0 gives false.
     */
    public boolean isAlbumFree(){
        return is_free != 0;
    }

    /**
     * Returns the stored value times 1000 as a long, so a stored 1500000000 comes back as
     * 1500000000000.
     */
    public long getCreated_at() {
        return created_at * 1000L;
    }

    /**
     * Stores its argument unscaled, so passing getCreated_at's result back in would multiply it by
     * another 1000; updated_at follows the same pair of rules.
     */
    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at * 1000L;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public Album() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeInt(this.sub_cnt);
        dest.writeInt(this.read_cnt);
        dest.writeInt(this.media_cnt);
        dest.writeInt(this.pay_type);
        dest.writeString(this.short_desc);
        dest.writeString(this.desc);
        // owner is written with its class name and its own parcel code, and the reader resolves
        // that class with BaseUser's class loader.
        dest.writeParcelable(this.owner, flags);
        dest.writeInt(this.is_sub);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeInt(this.is_free);
        // BigDecimal prices go through Java serialization and are cast back from readSerializable
        // on the other side.
        dest.writeSerializable(this.monthly_price);
        dest.writeSerializable(this.yearly_price);
        dest.writeSerializable(this.once_price);
        dest.writeInt(this.is_buy);
        dest.writeInt(this.on_promote);
        dest.writeString(this.share_title);
        dest.writeString(this.share_link);
        dest.writeString(this.share_des);
        dest.writeString(this.currency);
        dest.writeIntArray(this.channels);
        // The boolean is encoded as int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(is_listening?1:0);
    }

    protected Album(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.cover = in.readString();
        this.sub_cnt = in.readInt();
        this.read_cnt = in.readInt();
        this.media_cnt = in.readInt();
        this.pay_type = in.readInt();
        this.short_desc = in.readString();
        this.desc = in.readString();
        this.owner = in.readParcelable(BaseUser.class.getClassLoader());
        this.is_sub = in.readInt();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.is_free = in.readInt();
        this.monthly_price = (BigDecimal) in.readSerializable();
        this.yearly_price = (BigDecimal) in.readSerializable();
        this.once_price = (BigDecimal) in.readSerializable();
        this.is_buy = in.readInt();
        this.on_promote = in.readInt();
        this.share_title = in.readString();
        this.share_link = in.readString();
        this.share_des = in.readString();
        this.currency = in.readString();
        this.channels = in.createIntArray();
        this.is_listening = in.readInt() == 1;
    }

    /**
     * Android looks up this static CREATOR to rebuild an Album; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {

        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }

    };

}
