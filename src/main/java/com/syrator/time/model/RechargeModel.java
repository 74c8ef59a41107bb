/*
 * Holds a recharge result: order id, next step, return and result codes and message, app id, an
 * order info string, a trade type, and the fields partnerid, prepayid, noncestr, timestamp and
 * sign. It is parsed from JSON and sent through Parcels. The Parcel order differs from the
 * declaration order, so writeToParcel and the Parcel constructor together are the only place that
 * order is defined.
 */
package com.syrator.time.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseObject;

public class RechargeModel implements Parcelable, BaseObject {
    public String order_id;
    public String next_step;
    public String return_code;
    public String return_msg;
    public String appid;
    public String result_code;

    public String order_info_str;  //	客户端APP：订单的签名h5:支付链接
    public RechargeType trade_type;

    /**
     * SerializedName maps each constant to a JSON string of the same name, and the stored value
     * repeats that name.
     */
    public enum RechargeType implements BaseObject {
        @SerializedName("verify_wechat_status")
        verify_wechat_status("verify_wechat_status"),//	微信授权状态
        @SerializedName("verify_alipay_status")
        verify_alipay_status("verify_alipay_status"),//	支付宝授权状态
        @SerializedName("verify_pay_password")
        verify_pay_password("verify_pay_password"),//	支付密码验证状态
        @SerializedName("send_verify_code")
        send_verify_code("send_verify_code");//	下一步发送短信验证码
        String value;

        RechargeType(String value) {
            this.value = value;
        }
    }

    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.next_step);
        dest.writeString(this.order_info_str);
        dest.writeString(this.return_code);
        dest.writeString(this.return_msg);
        dest.writeString(this.appid);
        dest.writeString(this.noncestr);
        dest.writeString(this.sign);
        dest.writeString(this.result_code);
        dest.writeString(this.prepayid);
        // trade_type is written as its ordinal, with -1 for null, so decoding depends on the
        // RechargeType constant order.
        dest.writeInt(this.trade_type == null ? -1 : this.trade_type.ordinal());
        dest.writeString(this.partnerid);
        dest.writeString(this.timestamp);
    }

    public RechargeModel() {
    }

    protected RechargeModel(Parcel in) {
        this.order_id = in.readString();
        this.next_step = in.readString();
        this.order_info_str = in.readString();
        this.return_code = in.readString();
        this.return_msg = in.readString();
        this.appid = in.readString();
        this.noncestr = in.readString();
        this.sign = in.readString();
        this.result_code = in.readString();
        this.prepayid = in.readString();
        int tmpTrade_type = in.readInt();
        // A value of -1 restores null, and any other number indexes RechargeType.values().
        this.trade_type = tmpTrade_type == -1 ? null : RechargeType.values()[tmpTrade_type];
        this.partnerid = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<RechargeModel> CREATOR = new Parcelable.Creator<RechargeModel>() {
        @Override
        public RechargeModel createFromParcel(Parcel source) {
            return new RechargeModel(source);
        }

        @Override
        public RechargeModel[] newArray(int size) {
            return new RechargeModel[size];
        }
    };
}
