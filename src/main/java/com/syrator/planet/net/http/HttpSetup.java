package com.syrator.planet.net.http;

import android.content.Context;

import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's HTTP client: the API base address, Gson bodies, NihaoCall results, and the
 * app's build and the signed-in user's token and secret on every request.
 */
public class HttpSetup {
    /**
     * The API base address; the system property "api.base.url" overrides it.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/v1/time/";

    public static void init(Context context) {
        HttpClient client = HttpClient.getInstance();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // the app's build goes with every request, so the server can tell of upgrades
                Request request = chain.request().newBuilder()
                        .header("version-code", String.valueOf(AppConfig.versionCode))
                        .build();
                UserManager user = UserManager.getInstance();
                if (user.isLoggedIn()) {
                    request = request.newBuilder()
                            .header("token", user.getToken())
                            .header("secret", user.getSecret())
                            .build();
                }
                return chain.proceed(request);
            }
        });
        client.setRetrofit(new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client.getClient())
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                .addCallAdapterFactory(new NihaoCallAdapterFactory())
                .build());
    }

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    /**
     * The host (and port) that files are uploaded to: the system property "qiniu.upload.host", or
     * else the API server's.
     */
    public static String getUploadHost() {
        HttpUrl api = HttpUrl.get(getBaseUrl());
        return System.getProperty("qiniu.upload.host", api.host() + ":" + api.port());
    }
}
