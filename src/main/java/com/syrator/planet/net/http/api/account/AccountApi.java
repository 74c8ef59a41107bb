/*
 * Declares the Retrofit requests for the account: sign-in, sign-up, sign-out, profile and password
 * changes, and third-party sign-in. Sign-in, sign-up and third-party sign-in all answer with
 * LoginResult, whose data is what UserManager.onLogin takes to store a session. The profile
 * updates send a caller-built map as a form body, with one form field per map entry. updateProfile
 * and setPushNotify both post to users/profile with a field map, so for the same map they produce
 * the same request.
 */
package com.syrator.planet.net.http.api.account;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface AccountApi {
    /**
     * 用户名登录
     */
    @FormUrlEncoded
    @POST("signin")
    NihaoCall<LoginResult> signIn(@Field("username") String username,
                                @Field("password") String password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("signup")
    NihaoCall<LoginResult> signUp(@Field("password") String password,
                                @Field("username") String username,
                                @Field("fullname") String fullname);

    /**
     * 退出登录
     */
    @POST("signout")
    NihaoCall<BaseResponse> signOut();

    /**
     * 更新当前登录用户信息
     * @param map 参数map
     */
    @FormUrlEncoded
    @POST("users/profile")
    NihaoCall<UserResult> updateProfile(@FieldMap Map<String, String> map);

    /**
     * 修改密码
     *
     * @param oldPassword 原密码
     * @param password    新密码
     */
    @FormUrlEncoded
    @POST("users/password")
    NihaoCall<BaseResponse> changePassword(@Field("old_password") String oldPassword,
                                         @Field("password") String password);

    /**
     * 更新用户信息
     *
     * @param params 参数map
     */
    @FormUrlEncoded
    @POST("users/signin/update")
    NihaoCall<UserResult> updateSigninInfo(@FieldMap Map<String, String> params);

    /**
     * Turns push notifications on or off for the current user ("push_notify" = "1" or "0"); the
     * answer carries the updated user.
     */
    @FormUrlEncoded
    @POST("users/profile")
    NihaoCall<UserResult> setPushNotify(@FieldMap Map<String, String> params);

    //-------------------------第三方登录------------------------------

    @FormUrlEncoded
    @POST("thirdparty/signin")
    NihaoCall<LoginResult> signInThirdParty(@Field("unionid") String unionId,
                                          @Field("type") int userType,
                                          @Field("code") String code);

}
