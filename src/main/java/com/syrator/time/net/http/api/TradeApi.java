/*
 * Declares the trading endpoints for a product's market: prices and config, buy, sell and cancel
 * orders, entrust and deal records, positions, the three market detail levels and the hourglass.
 * Queries name the product product_id, while the buy and sell forms use productID and cancel uses
 * tradeID, so each method's keys must match its endpoint exactly. Record and position lists page
 * by a start cursor, with limit fixed in the path at 0 or 50.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.response.DealRecordResponse;
import com.syrator.time.net.http.response.MarketDetailResponse;
import com.syrator.time.net.http.response.MarketRecordResponse;
import com.syrator.time.net.http.response.RevokeRecordResponse;
import com.syrator.time.net.http.response.TradeConfigResponse;
import com.syrator.time.net.http.response.TradeHourglassResponse;
import com.syrator.time.net.http.response.TradeInfoResponse;
import com.syrator.time.net.http.response.TradeTotalResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The deal record calls differ only by the fixed today flag, 1 for today and 0 for earlier
 * records, while the entrust record calls carry no today flag at all. begin_time and end_time are
 * primitive longs, so they are always sent; a null start is left out. For example,
 * getDealRecords("x", 100L, 200L) requests
 * trade/deal/record?limit=50&today=0&start=x&begin_time=100&end_time=200. getFirstMarketDetail,
 * getSecondMarketDetail and getThirdMarketDetail share one response type and differ only in the
 * last path segment.
 */
public interface TradeApi {

    /**
     * 获取交易大厅化石价格
     */
    @GET(value = "trade/info")
    NihaoCall<TradeInfoResponse> getTradeInfo(@Query(value = "product_id") String productId,
                                              @Query(value = "type") int type);

    /**
     * 购买化石
     */
    @FormUrlEncoded
    @POST(value = "trade/buy")
    NihaoCall<BaseResponse> buyTrade(@Field(value = "productID") String productId,
                                     @Field(value = "price") String price,
                                     @Field(value = "count") String count);


    /**
     * 获取推荐交易
     */
    @GET(value = "trade/recommend")
    NihaoCall<MarketRecordResponse> getRecommendTrades();


    /**
     * 获取交易统计
     */
    @GET(value = "trade/total")
    NihaoCall<TradeTotalResponse> getTradeTotal();

    /**
     * 获取今日委托
     */
    @GET(value = "trade/entrust/record?limit=0")
    NihaoCall<DealRecordResponse> getEntrustRecordToday(@Query(value = "start") String startId);

    /**
     * 获取以往委托
     */
    @GET(value = "trade/entrust/record?limit=50")
    NihaoCall<DealRecordResponse> getEntrustRecords(@Query(value = "start") String startId,
                                                    @Query(value = "begin_time") long beginTime,
                                                    @Query(value = "end_time") long endTime);

    /**
     * 卖出化石
     */
    @FormUrlEncoded
    @POST(value = "trade/sell")
    NihaoCall<BaseResponse> sellTrade(@Field(value = "productID") String productId,
                                      @Field(value = "price") String price,
                                      @Field(value = "count") String count);


    /**
     * 获取今日成交记录
     */
    @GET(value = "trade/deal/record?limit=0&today=1" )
    NihaoCall<DealRecordResponse> getDealRecordToday(@Query(value = "start") String startId);


    /**
     * 获取以往成交记录: 每页50条
     */
    @GET(value = "trade/deal/record?limit=50&today=0" )
    NihaoCall<DealRecordResponse> getDealRecords(@Query(value = "start") String startId,
                                                 @Query(value = "begin_time") long beginTime,
                                                 @Query(value = "end_time") long endTime);

    /**
     * 获取持仓信息：每页50条
     */
    @GET(value = "trade/position?limit=50")
    NihaoCall<MarketRecordResponse> getPositions(@Query(value = "start") String startId);

    /**
     * 获得可撤单列表信息
     */
    @GET(value = "trade/cancel/list?limit=0")
    NihaoCall<RevokeRecordResponse> getCancelList(@Query(value = "start") String startId);

    /**
     * 撤销订单
     */
    @FormUrlEncoded
    @POST(value = "trade/cancel")
    NihaoCall<BaseResponse> cancelTrade(@Field(value = "tradeID") String tradeId);

    /**
     * 获取市场配置
     */
    @GET(value = "trade/config")
    NihaoCall<TradeConfigResponse> getTradeConfig();

    /**
     * 获取一级市场详情
     */
    @GET(value = "trade/detail/first")
    NihaoCall<MarketDetailResponse> getFirstMarketDetail(@Query(value = "product_id") String productId);

    /**
     * 获取二级市场详情
     */
    @GET(value = "trade/detail/second")
    NihaoCall<MarketDetailResponse> getSecondMarketDetail(@Query(value = "product_id") String productId);

    /**
     * 获取三级市场详情
     */
    @GET(value = "trade/detail/third")
    NihaoCall<MarketDetailResponse> getThirdMarketDetail(@Query(value = "product_id") String productId);


    /**
     * productId fills the middle path segment, so "42" gives trade/market/42/hourglass. Retrofit
     * encodes the value and rejects null with an IllegalArgumentException.
     */
    @GET(value = "trade/market/{productId}/hourglass")
    NihaoCall<TradeHourglassResponse> getHourglass(@Path(value = "productId") String productId);

}
