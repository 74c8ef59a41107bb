package com.syrator.time.net.http.api;

import com.syrator.planet.net.http.response.UserResult;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 明星资料接口
 */
public interface StarProfileApi {

    /**
     * 完成明星资料
     */
    @FormUrlEncoded
    @POST("star/profile")
    NihaoCall<UserResult> updateStarProfile(@Field("desc") String bio, @Field("avatar") String avatar, @Field("cover") String cover, @Field("photos") String photos, @Field("del_photos") String deletePhotos);
}
