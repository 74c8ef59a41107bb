package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.response.ChatConversationResponse;
import com.syrator.time.net.http.response.ChatMessagesResponse;
import com.syrator.time.net.http.response.ChatSendResponse;
import com.syrator.time.net.http.response.StickerResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 聊天相关接口
 *
 * Conversations are keyed by the peer's to_uid, and deleteConversation sends sessionId under that
 * key. History pages are fixed at 20 by the path, while conversation pages take limit from the
 * caller. Retrofit leaves out a null start.
 */
public interface ChatApi {

    /**
     * 标记已读
     */
    @FormUrlEncoded
    @POST(value = "chat/set/read")
    NihaoCall<BaseResponse> setChatRead(@Field(value = "to_uid") String toUid);

    /**
     * 获取聊天会话列表
     */

    @GET(value = "chat/conversation")
    NihaoCall<ChatConversationResponse> getConversations(@Query(value = "start") String start,
                                                        @Query(value = "limit") int limit);

    /**
     * 获取聊天记录
     */

    @GET(value = "chat/history/message?limit=20")
    NihaoCall<ChatMessagesResponse> getChatHistory(@Query(value = "to_uid") String toUid,
                                                   @Query(value = "start") String start);

    /**
     * 删除聊天会话
     */
    @FormUrlEncoded
    @POST(value = "chat/conversation/delete")
    NihaoCall<BaseResponse> deleteConversation(@Field(value = "to_uid") String toUid);

    /**
     * 删除单条聊天消息
     */
    @FormUrlEncoded
    @POST(value = "chat/message/delete")
    NihaoCall<BaseResponse> deleteChatMessage(@Field(value = "id") String messageId,
                                              @Field(value = "to_uid") String toUid);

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
