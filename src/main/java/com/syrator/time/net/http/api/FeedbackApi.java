/*
 * Declares a single form post that sends the user's feedback text to the feedback endpoint as the
 * content field.
 */
package com.syrator.time.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {
    @FormUrlEncoded
    @POST(value = "feedback")
    NihaoCall<BaseResponse> submitFeedback(@Field(value = "content") String content);
}
