package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.ExchangeRecResponse;
import com.syrator.time.net.http.response.FlashSaleResponse;

import com.syrator.time.net.http.call.ApiCallAdapterFactory.ApiCall;

import g.c.GET;

/**
 * Recommendation feeds for products and exchanges; neither call takes any parameters.
 */
public interface RecommendApi {

    @GET("product/recommend")
    ApiCall<FlashSaleResponse> getProductRecommend();

    @GET("exchange/recommend")
    ApiCall<ExchangeRecResponse> getExchangeRecommend();
}
