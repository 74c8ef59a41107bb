/*
 * Declares two no-argument GET endpoints returning product and exchange recommendations; neither
 * sends any query or form parameters.
 */
package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.ExchangeRecResponse;
import com.syrator.time.net.http.response.FlashSaleResponse;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.GET;

public interface RecommendApi {

    @GET("product/recommend")
    NihaoCall<FlashSaleResponse> getProductRecommend();

    @GET("exchange/recommend")
    NihaoCall<ExchangeRecResponse> getExchangeRecommend();
}
