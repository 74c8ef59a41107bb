package com.eldabex.base.http.client;

import android.os.Handler;
import android.os.Looper;

import d.o;
import d.p;
import d.v;
import d.w;
import d.y;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络请求的封装
 *
 */

public class HttpClient {

    public static final String TAG = HttpClient.class.getSimpleName();

    public static final w XML_MEDIA_TYPE = w.a("application/xml; charset=utf-8");
    public static final w JSON_MEDIA_TYPE = w.a("application/json; charset=utf-8");
    public static final w FORM_MEDIA_TYPE = w.a("application/x-www-form-urlencoded; charset=utf-8");
    public static final w MULTIPART_MEDIA_TYPE = w.a("multipart/form-data");
    public static final w OCTET_STREAM_MEDIA_TYPE = w.a("application/octet-stream");
    public static final w TEXT_MEDIA_TYPE = w.a("text/plain; charset=utf-8");

    private int maxRetries = 5;
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;

    private Handler handler;
    private y client;

    public HttpClient() {
        handler = new Handler(Looper.getMainLooper());
        o dispatcher = new o();
        dispatcher.a(5);
        dispatcher.b(5);
        client = new y.a_2()
                .b(connectTimeout, TimeUnit.MILLISECONDS)
                .c(readTimeout, TimeUnit.MILLISECONDS)
                .a(10 * 1000, TimeUnit.MILLISECONDS)
                .a(dispatcher)
                .a(p.a)
                .b();
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        if (client != null) {
            client = client.y()
                    .a(sslSocketFactory)
                    .b();
        }
    }

    public void setCookieJar(d.c_2 cookieJar) {
        client = client.y()
                .a(cookieJar)
                .b();
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        client = client.y()
                .a(hostnameVerifier)
                .b();
    }

    public void addInterceptor(v interceptor) {
        client = client.y()
                .a(interceptor)
                .b();
    }

    public void addNetworkInterceptor(v interceptor) {
        client = client.y()
                .b(interceptor)
                .b();
    }

    public void cancelAll() {
        client.s().b();
    }

    public y getClient() {
        return client;
    }
}
