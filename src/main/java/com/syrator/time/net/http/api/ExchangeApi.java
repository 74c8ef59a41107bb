/*
 * Declares the Retrofit endpoints behind exchanges: the exchange center, online exclusives with
 * their albums, questions and memberships, offline exclusives, auctions, group exchanges, reports,
 * the usual address and the server timestamp. Each method only describes a request and returns a
 * NihaoCall for it. List methods page by a start cursor, with the page size fixed in the path at
 * 10, 20 or 30. Retrofit appends start after that fixed limit and leaves it out when null. Paths
 * beginning with /v2/time/ are absolute and replace the base URL's path, keeping only its scheme
 * and host; the rest resolve beneath it.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.response.MediaResponse;
import com.syrator.time.net.http.response.AddressResponse;
import com.syrator.time.net.http.response.ApplyExchangeGroupResponse;
import com.syrator.time.net.http.response.AuctionNoticeResponse;
import com.syrator.time.net.http.response.AuctionOfferResponse;
import com.syrator.time.net.http.response.AuctionStartedResponse;
import com.syrator.time.net.http.response.ExchangeCenterResponse;
import com.syrator.time.net.http.response.ExchangeGroupDetailResponse;
import com.syrator.time.net.http.response.ExchangeGroupListResponse;
import com.syrator.time.net.http.response.ExchangeOfflineReommResponse;
import com.syrator.time.net.http.response.MediaListResponse;
import com.syrator.time.net.http.response.MediaVipInfoResponse;
import com.syrator.time.net.http.response.OffRecommResponse;
import com.syrator.time.net.http.response.OfferHistoryResponse;
import com.syrator.time.net.http.response.OfflineExchangeResponse;
import com.syrator.time.net.http.response.OnlineAlbumsResponse;
import com.syrator.time.net.http.response.OnlineResponse;
import com.syrator.time.net.http.response.ServerTimeResponse;
import com.syrator.time.net.http.response.StarExchangeOfflineResponse;
import com.syrator.time.net.http.response.StarQuestionResponse;
import com.syrator.time.net.http.response.ThumbUpResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExchangeApi {

    /**
     * 交易中心
     */
    @GET(value = "exchange/center")
    NihaoCall<ExchangeCenterResponse> getExchangeCenter();

    /**
     * 线下专属详情
     */
    @GET("/v2/time/exchange/online/{id}")
    NihaoCall<OfflineExchangeResponse> getOfflineExchange(@Path(value = "id") String exchangeId);

    /**
     * 获取偶像提问列表
     */
    @GET(value = "exchange/question/{id}?limit=30")
    NihaoCall<MediaListResponse> getExchangeQuestions(@Path(value = "id")String starId,@Query(value = "start") String startId);

    /**
     * 获取线上专辑列表
     */
    @GET(value = "exchange/online/albums?limit=10")
    NihaoCall<OnlineAlbumsResponse> getOnlineAlbums(@Query(value = "start") String startId,
                                                    @Query(value = "product_id") String productId,
                                                    @Query(value = "user_id") String userId);

    /**
     * 支付线上V2接口
     */
    @FormUrlEncoded
    @POST(value = "/v2/time/exchange/online/view/pay")
    NihaoCall<MediaResponse> payOnlineView(@Field(value = "id") String exchangeId,
                                           @Field(value = "time_quantity") String timeQuantity,
                                           @Field(value = "money_quantity") String moneyQuantity,
                                           @Field(value = "pay_type") int payType);

    /**
     * Sends eid under the form key id and message under remarks, alongside name, address, phone
     * and email. joinExchangeGroup posts the same six keys to a different path and reads a
     * different response type, so keep both in mind when changing one form. placeAuctionBid, by
     * contrast, sends the auction id under the key eid.
     */
    @FormUrlEncoded
    @POST(value = "auction/join")
    NihaoCall<BaseResponse> joinAuction(@Field(value = "id") String eid,
                                        @Field(value = "name") String userName,
                                        @Field(value = "address") String address,
                                        @Field(value = "phone") String phone,
                                        @Field(value = "email") String email,
                                        @Field(value = "remarks") String message);

    /**
     * Takes no parameters, unlike getOfflineExchangeList, which pages exchange/offline/list ten at
     * a time from the start cursor.
     */
    @GET(value = "product/offline/exchange")
    NihaoCall<StarExchangeOfflineResponse> getStarOfflineExchange();

    /**
     * 获取线下专属列表
     */
    @GET(value = "exchange/offline/list?limit=10")
    NihaoCall<OffRecommResponse> getOfflineExchangeList(@Query(value = "start") String startId);

    /**
     * eid fills the {id} segment and start is appended after the fixed limit, so
     * getAuctionHistory("7", null) requests auction/history/7?limit=20. Later pages pass a start
     * cursor. The four auction lists below share the same limit of 20 and differ only in their
     * paths.
     */
    @GET(value = "auction/history/{id}?limit=20")
    NihaoCall<OfferHistoryResponse> getAuctionHistory(@Path(value = "id") String eid,
                                                      @Query(value = "start") String startId);

    /**
     * 线上专属购买会员
     */
    @FormUrlEncoded
    @POST(value = "exchange/online/member/recharge")
    NihaoCall<BaseResponse> rechargeOnlineMember(@Field(value = "uid") String starId,
                                                 @Field(value = "time_quantity") String timeQuantity,
                                                 @Field(value = "money_quantity") String moneyQuantity,
                                                 @Field(value = "pay_type") int payType);


    /**
     * Mirrors joinAuction's form field for field, posting eid as id and message as remarks, but to
     * group/exchange/join and returning an ApplyExchangeGroupResponse. The group lists further
     * down (not yet started, going, past and joined) page twenty at a time from a start cursor,
     * and getExchangeGroupDetail puts its id in the path.
     */
    @FormUrlEncoded
    @POST(value = "group/exchange/join")
    NihaoCall<ApplyExchangeGroupResponse> joinExchangeGroup(@Field(value = "id") String eid,
                                                            @Field(value = "name") String userName,
                                                            @Field(value = "address") String address,
                                                            @Field(value = "phone") String phone,
                                                            @Field(value = "email") String email,
                                                            @Field(value = "remarks") String message);
    /**
     * 作品举报
     */
    @FormUrlEncoded
    @POST(value = "report")
    NihaoCall<BaseResponse> reportContent(@Field(value = "id") String id,
                      @Field(value = "type") int type,
                      @Field(value = "context") String context);
    /**
     * 服务器时间戳
     */
    @GET(value = "server/timestamp")
    NihaoCall<ServerTimeResponse> getServerTime();

    /**
     * 获取线上专属列表
     */
    @GET(value = "exchange/online/list?limit=10")
    NihaoCall<OnlineResponse> getOnlineList(@Query(value = "start") String start);

    /**
     * 出价
     */
    @FormUrlEncoded
    @POST(value = "auction/bid")
    NihaoCall<AuctionOfferResponse> placeAuctionBid(@Field(value = "eid") String eid,
                                              @Field(value = "bid_price") String bidPrice);

    /**
     * 获取常用地址
     */
    @GET(value = "address/usual")
    NihaoCall<AddressResponse> getUsualAddress();

    /**
     * 获取线上专属推荐
     */
    @GET(value = "exchange/online/recommend?limit=30")
    NihaoCall<MediaListResponse> getOnlineRecommend(@Query(value = "start") String startId);

    /**
     * 获取线下专属推荐
     */
    @GET(value = "exchange/offline/recommend?limit=30")
    NihaoCall<ExchangeOfflineReommResponse> getOfflineRecommend(@Query(value = "start") String startId);

    /**
     * 获取线上专属作品
     */
    @FormUrlEncoded
    @POST(value = "/v2/time/exchange/online/view")
    NihaoCall<MediaResponse> getOnlineView(@Field(value = "id") String id);


    /**
     * 获取偶像问题标签列表
     */
    @GET(value = "product/online/question?limit=20")
    NihaoCall<StarQuestionResponse> getStarQuestions(@Query(value = "start") String startId);

    /**
     * 线上专属点赞动态
     */
    @FormUrlEncoded
    @POST(value = "exchange/online/thumbup")
    NihaoCall<ThumbUpResponse> thumbUpExchange(@Field(value = "id") String id);

    /**
     * 线上ZONE会员
     */
    @GET(value = "exchange/online/member/info")
    NihaoCall<MediaVipInfoResponse> getVipInfo(@Query(value = "uid") String userId);

    /**
     * 预告拍卖
     */
    @GET(value = "auction/forenotice?limit=20")
    NihaoCall<AuctionNoticeResponse> getAuctionForenotice(@Query(value = "start") String startId);

    /**
     * 进行中拍卖
     */
    @GET(value = "auction/underway?limit=20")
    NihaoCall<AuctionStartedResponse> getAuctionUnderway(@Query(value = "start") String startId);
    /**
     * 往期拍卖
     */
    @GET(value = "auction/previous?limit=20")
    NihaoCall<AuctionStartedResponse> getAuctionPrevious(@Query(value = "start") String startId);
    /**
     * 我的拍卖
     */
    @GET(value = "auction/myauction?limit=20")
    NihaoCall<AuctionStartedResponse> getMyAuctions(@Query(value = "start") String startId);
    /**
     * 线下专属拼团详情
     */
    @GET(value = "group/exchange/detail/{id}")
    NihaoCall<ExchangeGroupDetailResponse> getExchangeGroupDetail(@Path(value = "id") String id);
    /**
     * 未开始拼团
     */
    @GET(value = "group/exchange/notyet?limit=20")
    NihaoCall<ExchangeGroupListResponse> getExchangeGroupsNotYet(@Query(value = "start") String startId);
    /**
     * 正在进行中拼团
     */
    @GET(value = "group/exchange/going?limit=20")
    NihaoCall<ExchangeGroupListResponse> getExchangeGroupsGoing(@Query(value = "start") String startId);
    /**
     * 已结束拼团
     */
    @GET(value = "group/exchange/past?limit=20")
    NihaoCall<ExchangeGroupListResponse> getExchangeGroupsPast(@Query(value = "start") String startId);
    /**
     * 已加入拼团记录
     */
    @GET(value = "group/exchange/joined?limit=20")
    NihaoCall<ExchangeGroupListResponse> getJoinedExchangeGroups(@Query(value = "start") String startId);

}
