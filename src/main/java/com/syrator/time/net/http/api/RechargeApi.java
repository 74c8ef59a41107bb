/*
 * Declares the recharge and withdrawal endpoints: reading recharge info, creating a recharge
 * order, committing it with the pay password, verifying a code, polling the order status, and
 * withdrawing or reading withdrawal info. The commit, verify and status calls each identify the
 * order by order_id.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.response.WithdrawInfoResponse;
import com.syrator.time.net.http.response.v2.PayVerifyResponse;
import com.syrator.time.net.http.response.v2.RechargeOrderResponse;
import com.syrator.time.net.http.response.v2.RechargeResponseV2;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RechargeApi {

    /**
     * The /v2/time/ paths are absolute and replace the base URL's path, while withdraw and
     * withdraw/info resolve beneath it.
     */
    @GET(value = "/v2/time/recharge/info")
    NihaoCall<RechargeResponseV2> getRechargeInfo();

    /**
     * Posts pay_client, money and pay_password as form fields, and any null value is dropped.
     * paytype uses the same pay_client key as createRechargeOrder's type.
     */
    @FormUrlEncoded
    @POST(value = "withdraw")
    NihaoCall<WithdrawInfoResponse> withdraw(@Field(value = "pay_client") String paytype,
                                             @Field(value = "money") String money,
                                             @Field(value = "pay_password") String payPwd);

    /**
     * Returns the same WithdrawInfoResponse type as withdraw.
     */
    @GET(value = "withdraw/info")
    NihaoCall<WithdrawInfoResponse> getWithdrawInfo();


    /**
     * 创建充值订单
     */
    @FormUrlEncoded
    @POST(value = "/v2/time/recharge")
    NihaoCall<RechargeOrderResponse> createRechargeOrder(@Field(value = "pay_client") String type,
                                                         @Field(value = "money") String amount);


    /**
     * 提交充值订单，准备验证支付密码
     */
    @FormUrlEncoded
    @POST(value = "/v2/time/recharge/order/commit")
    NihaoCall<BaseResponse> commitRechargeOrder(@Field(value = "order_id") String orderId,
                                      @Field(value = "pay_password") String payPassword);

    /**
     * 验证充值验证码
     */
    @FormUrlEncoded
    @POST(value = "/v2/time/recharge/verify/code")
    NihaoCall<BaseResponse> verifyRechargeCode(@Field(value = "order_id") String orderId,
                                        @Field(value = "verify_code") String verifyCode);
    /**
     * 获取充值订单状态
     */
    @GET(value = "/v2/time/recharge/order/status")
    NihaoCall<PayVerifyResponse> getRechargeOrderStatus(@Query(value = "order_id") String orderId);


}
