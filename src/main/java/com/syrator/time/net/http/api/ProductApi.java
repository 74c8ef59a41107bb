package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.ApplyExchangeResponse;
import com.syrator.time.net.http.response.AuctionDetailResponse;
import com.syrator.time.net.http.response.ExchangeDetailResponse;
import com.syrator.time.net.http.response.ExchangeListResponse;
import com.syrator.time.net.http.response.MyTimeResponse;
import com.syrator.time.net.http.response.ProductDetailResponse;
import com.syrator.time.net.http.response.ProductPurchaseResponse;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 商品接口
 */
public interface ProductApi {

    /**
     * 详情
     */
    @GET("product/detail/{id}")
    NihaoCall<ProductDetailResponse> getProductDetail(@Path("id") String id);

    /**
     * 我的Mytime
     */
    @GET("product/mytime")
    NihaoCall<MyTimeResponse> listMyTime(@Query("start") String start, @Query("limit") int size);

    /**
     * 获取拍卖详情
     */
    @GET("auction/detail/{id}")
    NihaoCall<AuctionDetailResponse> getAuctionDetail(@Path("id") String id);

    /**
     * 获取兑换列表
     */
    @GET("exchange/list/{id}")
    NihaoCall<ExchangeListResponse> getExchangeList(@Path("id") String productId);

    /**
     * 获取商品下单信息
     */
    @GET("product/order/info")
    NihaoCall<ProductPurchaseResponse> getProductOrderInfo(@Query("product_id") String productId);

    /**
     * 发起兑换申请
     */
    @FormUrlEncoded
    @POST("exchange/apply")
    NihaoCall<ApplyExchangeResponse> applyExchange(@Field("exchange_id") String exchangeId, @Field("name") String name, @Field("address") String address, @Field("phone") String phone, @Field("email") String email, @Field("remarks") String remarks);

    /**
     * 兑换详情
     */
    @GET("/v2/time/exchange/detail/{id}")
    NihaoCall<ExchangeDetailResponse> getExchangeDetail(@Path("id") String id);

}
