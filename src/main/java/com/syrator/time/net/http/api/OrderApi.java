package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.response.ExchangeOrderResponse;
import com.syrator.time.net.http.response.OrderResponse;

import com.syrator.time.net.http.call.ApiCallAdapterFactory.ApiCall;

import g.c.FormUrlEncoded;
import g.c.Field;
import g.c.GET;
import g.c.POST;
import g.c.Path;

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
    ApiCall<OrderResponse> createProductOrder(@Field("product_id") String productId, @Field("quantity") BigDecimal quantity, @Path("type") String type);

    /**
     * 订单详情
     */
    @GET("order/{id}")
    ApiCall<OrderResponse> getOrder(@Path("id") String id);

    /**
     * 兑换订单详情
     */
    @GET("exchange/order/{id}")
    ApiCall<ExchangeOrderResponse> getExchangeOrder(@Path("id") String id);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancel")
    ApiCall<BaseResponse> cancelOrder(@Field("order_id") String orderId);

    /**
     * 取消预售订单
     */
    @FormUrlEncoded
    @POST("presell/cancel")
    ApiCall<BaseResponse> cancelPresell(@Field("order_id") String orderId);

    /**
     * 按类型提交订单
     */
    @FormUrlEncoded
    @POST("product/{type}")
    ApiCall<BaseResponse> changeOrderProduct(@Field("order_id") String orderId, @Path("type") String type);

}
