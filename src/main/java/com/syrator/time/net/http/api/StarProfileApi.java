package com.syrator.time.net.http.api;

import com.syrator.planet.net.http.response.UserResult;

import com.syrator.time.net.http.call.ApiCallAdapterFactory.ApiCall;

import g.c.Field;
import g.c.FormUrlEncoded;
import g.c.POST;

/**
 * 明星资料接口
 */
public interface StarProfileApi {

    /**
     * 完成明星资料
     */
    @FormUrlEncoded
    @POST("star/profile")
    ApiCall<UserResult> updateStarProfile(@Field("desc") String bio, @Field("avatar") String avatar, @Field("cover") String cover, @Field("photos") String photos, @Field("del_photos") String deletePhotos);
}
