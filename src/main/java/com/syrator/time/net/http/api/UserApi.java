/*
 * Declares user-account HTTP endpoints for Retrofit to implement: profile lookup, the invite flow,
 * wallet, purchase, presale, exchange and holdings records, delivery addresses, posted content,
 * statistics and sharing. Each returns a NihaoCall of the matching response type. Reads use GET
 * with query parameters, and writes use form-encoded POST. The record and content lists page by a
 * start string, with the page size fixed in each path's query string: 50 for money records, 20 for
 * the record and holdings lists and 24 for content. Retrofit appends start after it, as in
 * users/money/record?limit=50&start=…, while invite history takes limit as an argument.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.response.AddressListResult;
import com.syrator.planet.net.http.response.InviteHistoryResponse;
import com.syrator.planet.net.http.response.InviteResponse;
import com.syrator.planet.net.http.response.JoinInviteResponse;
import com.syrator.planet.net.http.response.StarContentResponse;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.time.net.http.response.BuyRecordResponse;
import com.syrator.time.net.http.response.ExchangeRecordResponse;
import com.syrator.time.net.http.response.MoneyRecordResponse;
import com.syrator.time.net.http.response.PurchasedResponse;
import com.syrator.time.net.http.response.StarStatResponse;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * Most paths are relative and resolve against the Retrofit base URL. shareContent's path begins
 * with a slash, so Retrofit keeps only the base host and sends the request to /v2/time/share
 * regardless of any base path. editAddress sends every map entry as a form field, and Retrofit
 * throws an exception when the call is built if the FieldMap holds a null key or value.
 */
public interface UserApi {

    /**
     * 获取用户信息
     */
    @GET("user")
    NihaoCall<UserResult> getUser(@Query("uid") String uid);

    /**
     * 好友邀请信息
     */
    @GET("users/invite/info")
    NihaoCall<InviteResponse> getInviteInfo();

    /**
     * 检查好友邀请码
     */
    @GET("users/invite/check")
    NihaoCall<UserResult> checkInviteCode(@Query("invite_code") String invitecode);

    /**
     * 添加我邀请的好友
     */
    @FormUrlEncoded
    @POST("users/invite/join")
    NihaoCall<JoinInviteResponse> joinInvite(@Field("invite_code") String invitecode, @Field("from_uid") String fromUid);

    /**
     * 邀请成功进入页面
     */
    @GET("users/invite/show")
    NihaoCall<BaseResponse> showInvite();

    /**
     * 我邀请的好友列表
     */
    @GET("users/invite/history")
    NihaoCall<InviteHistoryResponse> getInviteHistory(@Query("start") String start, @Query("limit") int limit);

    /**
     * 钱包收支明细
     */
    @GET("users/money/record?limit=50")
    NihaoCall<MoneyRecordResponse> getMoneyRecord(@Query("start") String start);

    /**
     * 购买记录
     */
    @GET("product/buy/record?limit=20")
    NihaoCall<BuyRecordResponse> getBuyRecord(@Query("start") String start);

    /**
     * 预购记录
     */
    @GET("product/presell/record?limit=20")
    NihaoCall<BuyRecordResponse> getPresellRecord(@Query("start") String start);

    /**
     * 兑换记录
     */
    @GET("exchange/record?limit=20")
    NihaoCall<ExchangeRecordResponse> getExchangeRecord(@Query("start") String start);

    /**
     * 拥有明细
     */
    @GET("product/have?limit=20")
    NihaoCall<PurchasedResponse> getPurchasedProducts(@Query("start") String start);

    /**
     * 获取收货地址
     */
    @GET("address/list")
    NihaoCall<AddressListResult> getAddressList();

    /**
     * 编辑收货地址
     */
    @FormUrlEncoded
    @POST("address/edit")
    NihaoCall<BaseResponse> editAddress(@FieldMap Map<String, String> params);

    /**
     * 获取我的问题内容
     */
    @GET("users/content/question?limit=24")
    NihaoCall<StarContentResponse> getQuestionContent(@Query("start") String start);

    /**
     * 获取我的动态内容
     */
    @GET("users/content/moments?limit=24")
    NihaoCall<StarContentResponse> getMomentsContent(@Query("start") String start);

    /**
     * 在线兑换统计
     */
    @GET("users/online/exchange/statistics")
    NihaoCall<StarStatResponse> getOnlineExchangeStatistics();

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("/v2/time/share")
    NihaoCall<BaseResponse> shareContent(@Field("platform") String platform, @Field("page_num") String pageNum);
}
