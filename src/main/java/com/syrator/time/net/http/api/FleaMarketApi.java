/*
 * Declares the Retrofit endpoints for the flea market: its product list, trade and order info,
 * creating and joining orders, and paging open orders for a product.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.response.StarResponse;
import com.syrator.time.net.http.response.FleaOrderInfoResponse;
import com.syrator.time.net.http.response.FleaOrderListResponse;
import com.syrator.time.net.http.response.FleaOrderResponse;
import com.syrator.time.net.http.response.FleaTradeInfoResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FleaMarketApi {
    /**
     * 跳蚤市场首页产品列表
     */
    @GET(value = "flea/market/product")
    NihaoCall<StarResponse> getFleaProducts();

    @GET(value = "flea/market/order/info")
    NihaoCall<FleaOrderInfoResponse> getFleaOrderInfo(@Query(value = "id") String orderId);

    /**
     * type is a primitive int, so it is always part of the query; a null productId is left out.
     */
    @GET(value = "flea/market/trade/info")
    NihaoCall<FleaTradeInfoResponse> getFleaTradeInfo(@Query(value = "product_id") String productId,
                                                      @Query(value = "type") int type);

    /**
     * price and quantity are sent as Strings exactly as given, so their formatting is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST(value = "flea/market/order/create")
    NihaoCall<BaseResponse> createFleaOrder(@Field(value = "product_id") String productId,
                                            @Field(value = "type") int type,
                                            @Field(value = "price") String price,
                                            @Field(value = "quantity") String quantity);

    /**
     * The path fixes limit=20 and type=0, so this list cannot be asked for another type. start and
     * product_id are appended after them: start "s" with product "p" gives
     * flea/market/list?limit=20&type=0&start=s&product_id=p.
     */
    @GET(value = "flea/market/list?limit=20&type=0")
    NihaoCall<FleaOrderListResponse> getFleaOrderList(@Query(value = "start") String startId,
                                                      @Query(value = "product_id") String productId);

    @FormUrlEncoded
    @POST(value = "flea/market/join/order")
    NihaoCall<FleaOrderResponse> joinFleaOrder(@Field(value = "id") String orderId);

}
