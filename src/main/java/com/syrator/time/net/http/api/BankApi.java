/*
 * Declares the Retrofit endpoints for bank cards: listing banks, looking up a card, reading the
 * user's bound card, binding a card and changing it. Each method returns a NihaoCall built from
 * its annotations. No path has a leading slash, so every one resolves below the configured base
 * URL.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.response.BankInfoResponse;
import com.syrator.time.net.http.response.BankListResponse;
import com.syrator.time.net.http.response.MyBankCardResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BankApi {

    @GET(value = "banks")
    NihaoCall<BankListResponse> getBankList();

    @GET(value = "bank/info")
    NihaoCall<BankInfoResponse> getBankInfo(@Query(value = "bank_card_no") String bankCardNo);

    /**
     * The parameters named old... go out under the same bank_card_no and bank_card_code keys that
     * changeBankCard uses for its new card. Retrofit leaves out a query key whose value is null.
     */
    @GET(value = "user/bank/card/change/code")
    NihaoCall<BaseResponse> getBankCardChangeCode(@Query(value = "bank_card_no") String oldBankCard,
                                            @Query(value = "bank_card_code") String oldBankCode);

    /**
     * oldBankCardCode is sent in the form body under the key verify_code.
     */
    @FormUrlEncoded
    @POST(value = "user/bank/card/change")
    NihaoCall<BaseResponse> changeBankCard(@Field(value = "bank_card_no") String newBankCard,
                                      @Field(value = "bank_card_code") String newBankCode,
                                      @Field(value = "verify_code") String oldBankCardCode);


    @GET(value = "users/bind/bank/card")
    NihaoCall<BaseResponse> bindBankCard(@Query(value = "name") String name,
                               @Query(value = "card_num") String idCard,
                               @Query(value = "bank_card_no") String bankCard,
                               @Query(value = "bank_card_code") String bankCode,
                               @Query(value = "mobile") String phoneNum);

    /**
     * Uses the same path as bindBankCard but posts instead of getting, and adds verify_code.
     * bank_card_code travels in the URL query, while the other five values are form fields in the
     * body.
     */
    @FormUrlEncoded
    @POST(value = "users/bind/bank/card")
    NihaoCall<BaseResponse> submitBankCardBinding(@Field(value = "name") String name,
                                             @Field(value = "card_num") String idCard,
                                             @Field(value = "bank_card_no") String bankCard,
                                             @Query(value = "bank_card_code") String bankCode,
                                             @Field(value = "mobile") String phoneNum,
                                             @Field(value = "verify_code") String verifyCode);

    @GET(value = "user/bank/card")
    NihaoCall<MyBankCardResponse> getMyBankCard();

}
