/*
 * Declares three form posts that store the user's cost settings: common moment pricing, VIP
 * monthly and yearly pricing, and chat and question pricing.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Parameters whose names end in ProfitPrice fill *_cost keys and those ending in RealPrice fill
 * *_price keys; the others are named after their keys.
 */
public interface CostConfigApi {

    /**
     * realPrice fills default_moment_price and momentCost fills default_moment_cost. cash is a
     * primitive int, so moment_support_cash is always sent, while a null String field is dropped.
     */
    @FormUrlEncoded
    @POST(value = "users/costconfig/common")
    NihaoCall<BaseResponse> setCommonCost(@Field(value = "default_moment_cost") String momentCost,
                                    @Field(value = "default_moment_price") String realPrice,
                                    @Field(value = "moment_support_cash") int cash);

    /**
     * Sends the same moment_support_cash key as setCommonCost, alongside two cost fields and two
     * price fields for the monthly and yearly terms.
     */
    @FormUrlEncoded
    @POST(value = "users/costconfig/vip")
    NihaoCall<BaseResponse> setVipCost(@Field(value = "monthly_cost") String monthlyCost,
                                 @Field(value = "yearly_cost") String yearlyCost,
                                 @Field(value = "monthly_price") String monthlyPrice,
                                 @Field(value = "yearly_price") String yearlyPrice,
                                 @Field(value = "moment_support_cash")int cash);

    /**
     * Here the cash flag goes out as interact_support_cash rather than moment_support_cash.
     */
    @FormUrlEncoded
    @POST(value = "users/costconfig/question")
    NihaoCall<BaseResponse> setQuestionCost(@Field(value = "chat_cost") String chatProfitPrice,
                                      @Field(value = "question_cost") String questionProfitPrice,
                                      @Field(value = "chat_price") String chatRealPrice,
                                      @Field(value = "question_price") String queRealPrice,
                                      @Field(value = "interact_support_cash") int cash);

}
