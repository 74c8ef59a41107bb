/*
 * Declares two face-verification endpoints for Retrofit to implement. submitFaceAuth sends a
 * multipart POST of named text parts plus a video part, and uploadFaceVideo posts a single form
 * field.
 */
package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.FaceVideoResponse;
import com.syrator.time.net.http.response.MotionDetectResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FaceVerifyApi {

    /**
     * 人脸识别鉴权
     */
    @Multipart
    @POST("trade/face/authorign")
    NihaoCall<MotionDetectResponse> submitFaceAuth(
        @Part("idNumber") RequestBody id_number,
        @Part("Name") RequestBody username,
        @Part("Livepic") RequestBody file,
        @Part MultipartBody.Part video,
        @Part("ref") RequestBody ref
    );

    /**
     * 人脸视频上传
     */
    @FormUrlEncoded
    @POST("trade/face/video")
    NihaoCall<FaceVideoResponse> uploadFaceVideo(@Field("v_key") String key);

}
