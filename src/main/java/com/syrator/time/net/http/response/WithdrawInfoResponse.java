/*
 * Decodes withdrawal details and makes them Parcelable so they can be passed between Android
 * components. The response parcels only its data field and delegates to BankEntity. BankEntity
 * writes its flags, bank strings, permille ints and amount strings in one fixed order and reads
 * them back in that same order. Amount fields pass through StringAmountAdapter when JSON is
 * decoded and are parceled as whatever strings that produced.
 */
package com.syrator.time.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.adapter.StringAmountAdapter;

public class WithdrawInfoResponse extends BaseResponse implements Parcelable {


    public BankEntity data;

    public WithdrawInfoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records BankEntity's class name before its fields, and a null data is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Only data is restored here. The constructor reads nothing else from the parcel.
     */
    protected WithdrawInfoResponse(Parcel in) {
        // The class loader resolves the BankEntity class name that writeParcelable recorded.
        this.data = in.readParcelable(BankEntity.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild the response from a parcel.
     */
    public static final Parcelable.Creator<WithdrawInfoResponse> CREATOR = new Parcelable.Creator<WithdrawInfoResponse>() {

        @Override
        public WithdrawInfoResponse createFromParcel(Parcel source) {
            return new WithdrawInfoResponse(source);
        }

        @Override
        public WithdrawInfoResponse[] newArray(int size) {
            return new WithdrawInfoResponse[size];
        }
    };

    public static class BankEntity implements Parcelable, HttpModel {


        /**
         * has_bankcard and has_pay_password are decoded through BooleanAdapter, and a missing key
         * leaves false.
         */
        @JsonAdapter(BooleanAdapter.class)
        public boolean has_bankcard;
        @JsonAdapter(BooleanAdapter.class)
        public boolean has_pay_password;
        @JsonAdapter(StringAmountAdapter.class)
        public String money;
        @JsonAdapter(StringAmountAdapter.class)
        public String available_money;
        public String bank_id;
        public String bank_name;
        public String bank_card_no;
        public String bank_icon;//	string	银行图标地址
        /**
         * fee_permille and tax_permille are the only int fields and are parceled with writeInt,
         * while every other amount is a string.
         */
        public int fee_permille;//	int	提现手续费千分比
        @JsonAdapter(StringAmountAdapter.class)
        public String fee_min;//	int	单笔提现最低收取的手续费，单位分
        public int tax_permille;
        @JsonAdapter(StringAmountAdapter.class)
        public String no_tax_money;
        public String notice;//	string	提现操作的描述文案，服务端组装好
        public String rule;//	string	提现规则的描述文案，服务端组装好
        @JsonAdapter(StringAmountAdapter.class)
        public String withdraw_max;//	int	可提现的最高额度，单位分
        public String arrive_at;//	string	提交提现后预期到账时间描述文案
        public String withdraw_bank;//	string	提现后下方银行卡信息文案

        @JsonAdapter(StringAmountAdapter.class)
        public String withdraw_money;
        @JsonAdapter(StringAmountAdapter.class)
        public String withdraw_fee;
        @JsonAdapter(StringAmountAdapter.class)
        public String withdraw_tax;
        @JsonAdapter(StringAmountAdapter.class)
        public String withdraw_arrival_money;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean is written as one byte, 1 for true and 0 for false, and any nonzero
            // byte reads back as true.
            dest.writeByte(this.has_bankcard ? (byte) 1 : (byte) 0);
            dest.writeByte(this.has_pay_password ? (byte) 1 : (byte) 0);
            dest.writeString(this.money);
            dest.writeString(this.available_money);
            dest.writeString(this.bank_id);
            dest.writeString(this.bank_name);
            dest.writeString(this.bank_card_no);
            dest.writeString(this.bank_icon);
            // The ints sit between strings at the ninth and eleventh positions, so the read side
            // must call readInt at exactly those positions.
            dest.writeInt(this.fee_permille);
            dest.writeString(this.fee_min);
            dest.writeInt(this.tax_permille);
            dest.writeString(this.no_tax_money);
            dest.writeString(this.notice);
            dest.writeString(this.rule);
            dest.writeString(this.withdraw_max);
            dest.writeString(this.arrive_at);
            dest.writeString(this.withdraw_bank);
            dest.writeString(this.withdraw_money);
            dest.writeString(this.withdraw_fee);
            dest.writeString(this.withdraw_tax);
            dest.writeString(this.withdraw_arrival_money);
        }

        public BankEntity() {
        }

        /**
         * Mirrors writeToParcel field by field. Inserting, dropping or reordering a field on one
         * side shifts every later read, for example reading a string where fee_permille's int
         * sits.
         */
        protected BankEntity(Parcel in) {
            this.has_bankcard = in.readByte() != 0;
            this.has_pay_password = in.readByte() != 0;
            this.money = in.readString();
            this.available_money = in.readString();
            this.bank_id = in.readString();
            this.bank_name = in.readString();
            this.bank_card_no = in.readString();
            this.bank_icon = in.readString();
            this.fee_permille = in.readInt();
            this.fee_min = in.readString();
            this.tax_permille = in.readInt();
            this.no_tax_money = in.readString();
            this.notice = in.readString();
            this.rule = in.readString();
            this.withdraw_max = in.readString();
            this.arrive_at = in.readString();
            this.withdraw_bank = in.readString();
            this.withdraw_money = in.readString();
            this.withdraw_fee = in.readString();
            this.withdraw_tax = in.readString();
            this.withdraw_arrival_money = in.readString();
        }

        /**
         * readParcelable uses this, through the recorded class name, to rebuild data for
         * WithdrawInfoResponse.
         */
        public static final Parcelable.Creator<BankEntity> CREATOR = new Parcelable.Creator<BankEntity>() {

            @Override
            public BankEntity createFromParcel(Parcel source) {
                return new BankEntity(source);
            }

            @Override
            public BankEntity[] newArray(int size) {
                return new BankEntity[size];
            }
        };
    }
}
