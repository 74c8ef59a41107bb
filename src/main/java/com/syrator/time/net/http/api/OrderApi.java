package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.response.ExchangeOrderResponse;
import com.syrator.time.net.http.response.OrderResponse;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.math.BigDecimal;

/**
 * 订单相关接口
 */
public interface OrderApi {

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("product/{type}/order")
    NihaoCall<OrderResponse> createProductOrder(@Field("product_id") String productId, @Field("quantity") BigDecimal quantity, @Path("type") String type);

    /**
     * 订单详情
     */
    @GET("order/{id}")
    NihaoCall<OrderResponse> getOrder(@Path("id") String id);

    /**
     * 兑换订单详情
     */
    @GET("exchange/order/{id}")
    NihaoCall<ExchangeOrderResponse> getExchangeOrder(@Path("id") String id);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    NihaoCall<BaseResponse> cancelOrder(@Field("order_id") String orderId);

    /**
     * 取消预售订单
     */
    @FormUrlEncoded
    @POST("presell/cancel")
    NihaoCall<BaseResponse> cancelPresell(@Field("order_id") String orderId);

    /**
     * 按类型提交订单
     */
    @FormUrlEncoded
    @POST("product/{type}")
    NihaoCall<BaseResponse> changeOrderProduct(@Field("order_id") String orderId, @Path("type") String type);

}
