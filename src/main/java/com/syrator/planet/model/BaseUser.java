/*
 * Holds a user profile and account snapshot that Gson fills from JSON and that Android passes
 * between components as a Parcel. Most fields are public and read directly, and per-field Gson
 * adapters produce the boolean and amount-string values. The private fields are reached through
 * getters that add fallbacks, such as unknown or init for a missing enum, or that rescale cost
 * bounds when the cost type is cash. writeToParcel and the Parcel constructor form one protocol
 * whose field order must match exactly, and LoginUser appends its own fields after it.
 */
package com.syrator.planet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.time.model.CostType;
import com.syrator.time.model.DisclaimerType;
import com.syrator.time.model.ViewType;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides Parcelable it implements HttpModel; JSON handling here comes only from Gson annotations
 * on the fields.
 */
public class BaseUser implements Parcelable, HttpModel {
    public String uid;
    public String username;
    public String fullname;
    public String mobile;
    public String country_code;
    public String gender;
    public String avatar;
    public String avatar_thumb;
    public String cover;
    public String short_desc;
    public String description;
    public int follower_count;
    public int following_count;
    /** 是否开启推送通知 */
    public int push_notify;
    public String share_link;
    public String share_title;
    public String share_des;
    /**
     * money, frozen_money, total_asset and time_value start as "0.00", while available_money and
     * invite_money have no initializer and start null.
     */
    @JsonAdapter(StringAmountAdapter.class)
    public String money = "0.00"; // 账户余额
    @JsonAdapter(StringAmountAdapter.class)
    public String frozen_money = "0.00";      // 冻结金额（提现申请中）
    @JsonAdapter(StringAmountAdapter.class)
    public String available_money; // 可用金额
    /** 累计赚取金额 */
    @JsonAdapter(StringAmountAdapter.class)
    public String invite_money;
    /** 邀请人数（投资人数，累计获取 %1$s 投资人奖励") */
    public String invest_count;
    /** 累计资产 （ 余额+冻结金额 ）*/
    @JsonAdapter(StringAmountAdapter.class)
    public String total_asset = "0.00";
    /** 时间钱包 */
    @JsonAdapter(StringAmountAdapter.class)
    public String time_value = "0.00";
    /**
     * Parcelled with writeTypedList and rebuilt with CoverItem.CREATOR, so each item uses
     * CoverItem's own parcel order.
     */
    public List<CoverItem> covers;
    /** 1 an non-read notification */
    @JsonAdapter(BooleanAdapter.class)
    public boolean has_notify;
    @JsonAdapter(BooleanAdapter.class)
    public boolean has_bankcard;
    @JsonAdapter(BooleanAdapter.class)
    public boolean has_pay_password;
    @JsonAdapter(BooleanAdapter.class)
    public boolean invite_isshow;
    /** 真实姓名 */
    public String name;
    public String id_number;
    /** 每天第一次是否给过五积分了 */
    @JsonAdapter(BooleanAdapter.class)
    public boolean edit_signin;
    @JsonAdapter(BooleanAdapter.class)
    public boolean super_vip;
    @JsonAdapter(BooleanAdapter.class)
    public boolean isRealVerification;// 是否真名认证
    /**
     * 交易许可状态
     * signup :  还未进行系统审核
     * first:   免责声明未进行
     * done:    免责声明已经进行，可以进行交易
     */
    public DisclaimerType disclaimer_status;
    public int face_auth; // 是否进行视频认证
    // common settings
    private int view_cost_min;
    private int view_cost_max;
    /**
     * chat_cost and question_cost are public and returned raw, and no getter in this class
     * rescales them.
     */
    public int chat_cost;
    public int question_cost;
    private int reward_cost_min;
    private int reward_cost_max;
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_star; // 是否加注到朋友
    /**
     * A long, unlike the int flags around it, and parcelled with writeLong and readLong.
     */
    public long have_his_available_time; // 是否有可用的历史时薪值
    public String product_id; // 苹果支付 每个帅哥有个商品 id，这里返回这个 id
    @JsonAdapter(BooleanAdapter.class)
    public boolean is_interest; // 是否心动了

    /**
     * 观看 聊天 提问 单位是否是现金
     */
    private CostType cost_type;
    /**
     * 聊天 提问的 单价
     */
    @JsonAdapter(StringAmountAdapter.class)
    public String chat_price;
    @JsonAdapter(StringAmountAdapter.class)
    public String question_price;
    /**
     * 聊天 提问是否支持使用现金支付。
     */
    @JsonAdapter(BooleanAdapter.class)
    public boolean interact_support_cash;
    /**
     * 观看方式 {@link ViewType}
     */
    private ViewType view_type;
    /**
     * 「切磋一下」的 默认 ver3 cost id
     */
    public int default_moment_cost;
    /**
     * 默认 切磋cost id 的 quick_price
     */
    @JsonAdapter(StringAmountAdapter.class)
    public String default_moment_price;

    /**
     * 平时的价格
     */
    @JsonAdapter(StringAmountAdapter.class)
    public String monthly_price;

    /**
     * 年付价格
     */
    @JsonAdapter(StringAmountAdapter.class)
    public String yearly_price;

    /** 月付对应的 cost_id */
    public int monthly_cost;

    /** 年付对应的 yearly_cost */
    public int yearly_cost;

    /** 切磋是否支持现金 */
    @JsonAdapter(BooleanAdapter.class)
    public boolean moment_support_cash;

    // 个人简介
    public String desc;

    /**
     * Declared as ArrayList because createStringArrayList returns one; writeStringList writes it
     * out.
     */
    public ArrayList<String> photos;

    /**
     * Leaves the field initializers in place, including the "0.00" amount strings; LoginUser's
     * no-argument constructor goes through it.
     */
    public BaseUser() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, not in declaration order:
     * time_value, for example, comes after edit_signin here. Any added field needs a read at the
     * same position as its write.
     */
    protected BaseUser(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.fullname = in.readString();
        this.mobile = in.readString();
        this.country_code = in.readString();
        this.gender = in.readString();
        this.avatar = in.readString();
        this.avatar_thumb = in.readString();
        this.cover = in.readString();
        this.short_desc = in.readString();
        this.description = in.readString();
        this.follower_count = in.readInt();
        this.following_count = in.readInt();
        this.push_notify = in.readInt();
        this.share_link = in.readString();
        this.share_title = in.readString();
        this.share_des = in.readString();
        this.money = in.readString();
        this.frozen_money = in.readString();
        this.available_money = in.readString();
        this.invite_money = in.readString();
        this.invest_count = in.readString();
        this.total_asset = in.readString();
        this.covers = in.createTypedArrayList(CoverItem.CREATOR);
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        this.has_notify = in.readByte() != 0;
        this.has_bankcard = in.readByte() != 0;
        this.has_pay_password = in.readByte() != 0;
        this.invite_isshow = in.readByte() != 0;
        this.name = in.readString();
        this.id_number = in.readString();
        this.edit_signin = in.readByte() != 0;
        this.time_value = in.readString();
        this.super_vip = in.readByte() != 0;
        this.isRealVerification = in.readInt() != 0;
        // Enum fields travel as Serializable objects and are cast back to their enum types.
        this.disclaimer_status = (DisclaimerType) in.readSerializable();
        this.face_auth = in.readInt();
        this.view_cost_min = in.readInt();
        this.view_cost_max = in.readInt();
        this.chat_cost = in.readInt();
        this.question_cost = in.readInt();
        this.reward_cost_min = in.readInt();
        this.reward_cost_max = in.readInt();
        this.is_star = in.readByte() != 0;
        this.have_his_available_time = in.readLong();
        this.product_id = in.readString();
        this.is_interest = in.readByte() != 0;
        this.cost_type = (CostType) in.readSerializable();
        this.chat_price = in.readString();
        this.question_price = in.readString();
        this.interact_support_cash = in.readByte() != 0;
        this.view_type = (ViewType) in.readSerializable();
        this.default_moment_cost = in.readInt();
        this.default_moment_price = in.readString();
        this.monthly_price = in.readString();
        this.yearly_price = in.readString();
        this.monthly_cost = in.readInt();
        this.yearly_cost = in.readInt();
        this.moment_support_cash = in.readByte() != 0;
        this.desc = in.readString();
        this.photos = in.createStringArrayList();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty fullname falls through to username;
     * fullname "" with username "bob" gives "bob", and both empty gives "", never null.
     */
    public String getFullNameOrUserName() {
        if (!TextUtils.isEmpty(fullname)) {
            return fullname;
        } else if (!TextUtils.isEmpty(username)) {
            return username;
        } else {
            return "";
        }
    }

    public String getFullName(){
        return fullname;
    }

    /**
     * Any nonzero push_notify counts as on.
     */
    public boolean pushNotify(){
        return push_notify != 0;
    }

    /**
     * Stores true as 1 and false as 0, which pushNotify reads back.
     */
    public void setPushNotify(boolean push_notify){
        this.push_notify = push_notify ? 1 : 0;
    }

    public String getOriAvatarUrl(){
        return avatar;
    }

    /**
     * Prefers the thumbnail; if avatar_thumb is null or "", returns avatar, which may itself be
     * null.
     */
    public String getAvatarUrl(){
        return TextUtils.isEmpty(avatar_thumb) ? avatar : avatar_thumb;
    }

    /**
     * Gives the same URL as getAvatarUrl.
     */
    public String getNormalAvatarUrl(){
        //没有 _nomal_ 路径，获取 thumb 图片
        return getAvatarUrl();
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * True once id_number is non-null and non-empty; its content is not checked.
     */
    public boolean hasIdInfo(){
        return !TextUtils.isEmpty(id_number);
    }

    /**
     * Maps a null cost_type to CostType.unknown so callers never get null; the cost getters use
     * this and treat only cash specially.
     */
    public CostType getCost_type() {
        return cost_type != null?cost_type:CostType.unknown;
    }

    /**
     * Same null fallback for view_type, giving ViewType.unknown.
     */
    public ViewType getView_type() {
        return view_type != null?view_type: ViewType.unknown;
    }

    /**
     * True only for first or done; null and every other status give false.
     */
    public boolean canEnter(){
        return disclaimer_status != null
                && (disclaimer_status == DisclaimerType.first
                || disclaimer_status == DisclaimerType.done);
    }

    /**
     * Reports null as DisclaimerType.init; canEnter reads the field itself and also rejects null.
     */
    public DisclaimerType getDisclaimer_status() {
        return disclaimer_status == null?DisclaimerType.init:disclaimer_status;
    }

    /**
     * With cost type cash the raw value is divided by 100 with int truncation, so 1999 gives 19
     * and 50 gives 0; any other cost type returns 1999 unchanged.
     */
    public int getViewCostMin(){
        return getCost_type() == CostType.cash ? view_cost_min / 100 : view_cost_min;
    }

    /**
     * Same cash rule as getViewCostMin, applied to view_cost_max.
     */
    public int getViewCostMax(){
        return getCost_type() == CostType.cash ? view_cost_max / 100 : view_cost_max;
    }

    /**
     * Same cash rule for the reward bounds; raw 250 under cash gives 2.
     */
    public int getRewardCostMin(){
        return getCost_type() == CostType.cash ? reward_cost_min / 100 : reward_cost_min;
    }

    public int getRewardCostMax(){
        return getCost_type() == CostType.cash ? reward_cost_max / 100 : reward_cost_max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order BaseUser(Parcel) reads. LoginUser appends its fields after this method
     * returns, so anything added here must also be read in the base constructor before LoginUser
     * reads its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.fullname);
        dest.writeString(this.mobile);
        dest.writeString(this.country_code);
        dest.writeString(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_thumb);
        dest.writeString(this.cover);
        dest.writeString(this.short_desc);
        dest.writeString(this.description);
        dest.writeInt(this.follower_count);
        dest.writeInt(this.following_count);
        dest.writeInt(this.push_notify);
        dest.writeString(this.share_link);
        dest.writeString(this.share_title);
        dest.writeString(this.share_des);
        dest.writeString(this.money);
        dest.writeString(this.frozen_money);
        dest.writeString(this.available_money);
        dest.writeString(this.invite_money);
        dest.writeString(this.invest_count);
        dest.writeString(this.total_asset);
        // The typed list write pairs with createTypedArrayList(CoverItem.CREATOR) in the reader.
        dest.writeTypedList(this.covers);
        dest.writeByte(this.has_notify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_bankcard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_pay_password ? (byte) 1 : (byte) 0);
        dest.writeByte(this.invite_isshow ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.id_number);
        dest.writeByte(this.edit_signin ? (byte) 1 : (byte) 0);
        dest.writeString(this.time_value);
        dest.writeByte(this.super_vip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRealVerification ? (byte) 1 : (byte) 0);
        // Enums are written as Serializable and read back with readSerializable and a cast.
        dest.writeSerializable(this.disclaimer_status);
        dest.writeInt(this.face_auth);
        dest.writeInt(this.view_cost_min);
        dest.writeInt(this.view_cost_max);
        dest.writeInt(this.chat_cost);
        dest.writeInt(this.question_cost);
        dest.writeInt(this.reward_cost_min);
        dest.writeInt(this.reward_cost_max);
        dest.writeByte(this.is_star ? (byte) 1 : (byte) 0);
        dest.writeLong(this.have_his_available_time);
        dest.writeString(this.product_id);
        dest.writeByte(this.is_interest ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.cost_type);
        dest.writeString(this.chat_price);
        dest.writeString(this.question_price);
        dest.writeByte(this.interact_support_cash ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.view_type);
        dest.writeInt(this.default_moment_cost);
        dest.writeString(this.default_moment_price);
        dest.writeString(this.monthly_price);
        dest.writeString(this.yearly_price);
        dest.writeInt(this.monthly_cost);
        dest.writeInt(this.yearly_cost);
        dest.writeByte(this.moment_support_cash ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        // Last base field; LoginUser's secret and token follow it in the stream.
        dest.writeStringList(this.photos);
    }

    /**
     * Rebuilds a plain BaseUser; LoginUser declares its own CREATOR for its extra fields.
     */
    public static final Creator<BaseUser> CREATOR = new Creator<BaseUser>() {

        @Override
        public BaseUser createFromParcel(Parcel source) {
            return new BaseUser(source);
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }

    };

}
