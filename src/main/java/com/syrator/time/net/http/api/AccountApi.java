package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.response.PwdInfoResponse;
import com.syrator.planet.net.http.response.ValidateCodeResult;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 认证相关接口
 */
public interface AccountApi {

    /**
     * 忘记密码的验证码
     */
    @GET("users/find/password")
    NihaoCall<ValidateCodeResult> sendFindPasswordCode(@Query("username") String username, @Query("type") int type);

    /**
     * 提交忘记密码的验证码
     */
    @FormUrlEncoded
    @POST("users/find/password")
    NihaoCall<BaseResponse> resetPassword(@Field("username") String username, @Field("type") int type, @Field("verify_code") String code, @Field("password") String password);

    /**
     * 需要绑定手机号的验证码
     */
    @GET("users/bind/mobile")
    NihaoCall<ValidateCodeResult> sendBindMobileCode(@Query("mobile") String mobile);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("users/bind/mobile")
    NihaoCall<BaseResponse> bindMobile(@Field("mobile") String mobile, @Field("verify_code") String code);

    /**
     * 通过验证码设置支付密码
     */
    @FormUrlEncoded
    @POST("users/find/pay_password")
    NihaoCall<BaseResponse> resetPayPassword(@Field("card_num") String cardNum, @Field("verify_code") String code, @Field("pay_password") String password);

    /**
     * 需要设置支付密码的验证码
     */
    @GET("users/find/pay_password")
    NihaoCall<BaseResponse> sendPayPasswordCode(@Query("card_num") String cardNum);

    /**
     * 提交重设支付密码验证码
     */
    @FormUrlEncoded
    @POST("users/find/pay_password")
    NihaoCall<BaseResponse> submitPayPasswordCode(@Field("card_num") String cardNum, @Field("verify_code") String code);

    /**
     * 校验支付密码
     */
    @FormUrlEncoded
    @POST("users/check/pay_password")
    NihaoCall<BaseResponse> checkPayPassword(@Field("pay_password") String oldPassword);

    /**
     * 修改支付密码
     */
    @FormUrlEncoded
    @POST("users/pay_password")
    NihaoCall<BaseResponse> updatePayPassword(@Field("pay_password") String newPassword, @Field("old_pay_password") String oldPassword);

    /**
     * 重置密码信息
     */
    @GET("users/find/password/info")
    NihaoCall<PwdInfoResponse> getPasswordInfo(@Query("username") String username);

}
