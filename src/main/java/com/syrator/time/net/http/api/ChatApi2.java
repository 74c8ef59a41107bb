package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.ChatSendResponse;
import com.syrator.time.net.http.response.StickerResponse;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.Map;

/**
 * 聊天相关接口
 */
public interface ChatApi2 {

    /**
     * 表情
     */
    @GET("sticker")
    NihaoCall<StickerResponse> getStickers();


    /**
     * 提交动态评论
     */
    @FormUrlEncoded
    @POST("/v2/time/chat/moment")
    NihaoCall<ChatSendResponse> sendChatMoment(@FieldMap Map<String, String> params);

    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("/v2/time/chat/message")
    NihaoCall<ChatSendResponse> sendChatMessage(@FieldMap Map<String, String> params);

    /**
     * 发送兑换聊天的问题
     */
    @FormUrlEncoded
    @POST("exchange/online/question")
    NihaoCall<ChatSendResponse> sendOnlineQuestion(@FieldMap Map<String, String> params);

    /**
     * 发送兑换聊天的回答
     */
    @FormUrlEncoded
    @POST("exchange/online/answer")
    NihaoCall<ChatSendResponse> sendOnlineAnswer(@FieldMap Map<String, String> params);
}
