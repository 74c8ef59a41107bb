/*
 * Declares the Retrofit endpoints for bonuses: fetching creation info, creating, opening, paying,
 * reading a shared bonus and paging its joiners. A bonus id always goes out under the key id, as a
 * form field in posts and as a query parameter in gets.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.BonusModel;
import com.syrator.time.net.http.response.BonusCreateInfoResponse;
import com.syrator.time.net.http.response.BonusJoinUsersResponse;
import com.syrator.time.net.http.response.OpenBonusResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * In createBonus the three int fields are always sent, but price is a boxed Integer, so it is left
 * out of the form when null. getBonusJoinUsers keeps limit=10 in its path, and Retrofit appends
 * start and id after it: start "a" with id "b" requests
 * flea/market/bonus/join/users?limit=10&start=a&id=b.
 */
public interface BonusApi {

    /**
     * 创建红包信息
     */
    @GET(value = "flea/market/bonus/create/info")
    NihaoCall<BonusCreateInfoResponse> getBonusCreateInfo();

    /**
     * 创建红包
     */
    @FormUrlEncoded
    @POST(value = "flea/market/bonus/create")
    NihaoCall<BaseDataResponse<BonusModel>> createBonus(@Field(value = "type") int type,
                                            @Field(value = "time") int duration,
                                            @Field(value = "total_people") int totalPeople,
                                            @Field(value = "price") Integer price,
                                            @Field(value = "product_id") String productId);

    /**
     * 打开红包
     */
    @FormUrlEncoded
    @POST(value = "flea/market/bonus/open")
    NihaoCall<OpenBonusResponse> openBonus(@Field(value = "id") String id);

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST(value = "payment/bonus/pay")
    NihaoCall<BaseResponse> payBonus(@Field(value = "pay_client") String payType,
                                     @Field(value = "id") String id);


    /**
     * 获取分享红包信息
     */
    @GET(value = "flea/market/bonus/info")
    NihaoCall<OpenBonusResponse> getBonusInfo(@Query(value = "id") String id);

    /**
     * 红包参与者
     */
    @GET(value = "flea/market/bonus/join/users?limit=10")
    NihaoCall<BonusJoinUsersResponse> getBonusJoinUsers(@Query(value = "start") String start,
                                                        @Query(value = "id") String id);

}
