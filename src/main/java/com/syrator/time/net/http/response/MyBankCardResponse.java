/*
 * Bank-card response whose data holds cardholder and card details plus whether face authentication
 * is required. The face-auth flag is parsed into the FaceAuthType enum through its SerializedName
 * values, and getFaceAuthType supplies a default when that field is missing.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.SerializedName;
import com.syrator.planet.base.http.model.BaseDataResponse;

public class MyBankCardResponse extends BaseDataResponse<MyBankCardResponse.DataEntity> {

    public class DataEntity implements HttpModel {
        /**
         * 姓名(用户姓名)
         */
        public String name;

        /**
         * 真实姓名(银行卡姓名)
         */
        public String real_name;
        /**
         * 银行卡付款方式编码
         */
        public String code;
        /**
         * 银行卡图标
         */
        public String icon;
        /**
         * 银行卡类别描述
         */
        public String desc;
        /**
         * 银行卡类别
         */
        public String bank_card_type;
        /**
         * 银行卡卡号
         */
        public String bank_card_no;
        /**
         * 身份证号
         */
        public String id_card_no;

        private FaceAuthType is_need_face_auth;

        /**
         * Returns allNeed when the JSON leaves is_need_face_auth out, or when Gson cannot match
         * its value to "0" or "1" and leaves the field null, so face auth is required everywhere
         * by default.
         */
        public FaceAuthType getFaceAuthType() {
            if (is_need_face_auth != null) {
                return is_need_face_auth;
            }
            return FaceAuthType.allNeed;
        }

        /**
         * 银行卡ID
         */
        public String id;

    }

    /**
     * 是否需要人脸识别 是否必须要走人脸识别流程
     */
    public enum FaceAuthType implements HttpModel {
        /**
         * SerializedName maps the JSON strings "0" and "1" onto these constants; the int passed to
         * the constructor is kept in vale.
         */
        @SerializedName("0")
        allNeed(0),//都需要
        @SerializedName("1")
        withdraw(1);//提现需要
        int vale;

        FaceAuthType(int value) {
            this.vale = value;
        }
    }
}
