/*
 * Declares the Retrofit requests for app-wide data: the IM server list, hotfix and upgrade checks,
 * server configuration, an upload token and device registration for push. Each method returns a
 * NihaoCall typed by its response model, so Retrofit can build this interface only when a call
 * adapter for that return type is configured.
 */
package com.syrator.planet.net.http.api;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.response.HotfixResult;
import com.syrator.planet.net.http.response.IplistResult;
import com.syrator.planet.net.http.response.QiniuTokenResult;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.net.http.response.UpgradeResponse;
import com.syrator.planet.push.PushChannel;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppApi {

    @GET("servers/iplist")
    NihaoCall<IplistResult> getIpList();

    /**
     * Both arguments become query parameters, e.g. version 3 and device d give
     * hotfix?version=3&device=d.
     */
    @GET("hotfix")
    NihaoCall<HotfixResult> getHotfix(@Query("version") int version, @Query("device") String device);

    /**
     * Retrofit leaves a null size out of the query.
     */
    @GET("servers")
    NihaoCall<ServersResult> getServers(@Query("size") String size);

    @GET("upgrade")
    NihaoCall<UpgradeResponse> getUpgrade();

    @FormUrlEncoded
    @POST("resource/token")
    NihaoCall<QiniuTokenResult> getQiniuToken(@Field("bucket") String bucket,
                                            @Field("return_body") String returnBody);

    /**
     * 注册设备
     */
    @FormUrlEncoded
    @POST("device")
    NihaoCall<BaseResponse> registerDevice(@Field("uid") String uid,
                                         @Field("apns_token") String token,
                                         @Field("push_channel") PushChannel channel);
}
