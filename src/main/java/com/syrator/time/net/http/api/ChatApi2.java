package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.ChatSendResponse;
import com.syrator.time.net.http.response.StickerResponse;

import com.syrator.time.net.http.call.ApiCallAdapterFactory.ApiCall;

import g.c.FieldMap;
import g.c.FormUrlEncoded;
import g.c.GET;
import g.c.POST;

import java.util.Map;

/**
 * 聊天相关接口
 */
public interface ChatApi2 {

    /**
     * 表情
     */
    @GET("sticker")
    ApiCall<StickerResponse> getStickers();


    /**
     * 提交动态评论
     */
    @FormUrlEncoded
    @POST("/v2/time/chat/moment")
    ApiCall<ChatSendResponse> sendChatMoment(@FieldMap Map<String, String> params);

    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("/v2/time/chat/message")
    ApiCall<ChatSendResponse> sendChatMessage(@FieldMap Map<String, String> params);

    /**
     * 发送兑换聊天的问题
     */
    @FormUrlEncoded
    @POST("exchange/online/question")
    ApiCall<ChatSendResponse> sendOnlineQuestion(@FieldMap Map<String, String> params);

    /**
     * 发送兑换聊天的回答
     */
    @FormUrlEncoded
    @POST("exchange/online/answer")
    ApiCall<ChatSendResponse> sendOnlineAnswer(@FieldMap Map<String, String> params);
}
