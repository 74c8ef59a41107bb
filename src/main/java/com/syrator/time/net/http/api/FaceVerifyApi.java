package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.FaceVideoResponse;
import com.syrator.time.net.http.response.MotionDetectResponse;

import d.MultipartBody;
import d.RequestBody;

import com.syrator.time.net.http.call.ApiCallAdapterFactory.ApiCall;

import g.c.Field;
import g.c.FormUrlEncoded;
import g.c.Multipart;
import g.c.POST;
import g.c.Part;

/**
 * Part names are sent exactly as written and differ in case (idNumber, Name, Livepic, ref). The
 * video part carries its own name because its annotation gives none.
 */
public interface FaceVerifyApi {

    /**
     * 人脸识别鉴权
     */
    @Multipart
    @POST("trade/face/authorign")
    ApiCall<MotionDetectResponse> submitFaceAuth(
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
    ApiCall<FaceVideoResponse> uploadFaceVideo(@Field("v_key") String key);

}
