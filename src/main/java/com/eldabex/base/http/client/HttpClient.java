/*
 * Builds one configured OkHttpClient and caches Retrofit service objects per interface. The
 * constructor sets the timeouts and a dispatcher allowing five concurrent requests overall and
 * five per host. Each setter then replaces the client with a copy from newBuilder, so a client
 * taken from getClient before a setter keeps the old settings. Services come from the Retrofit
 * passed to setRetrofit, which must be set before the first create.
 */
package com.eldabex.base.http.client;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * 网络请求的封装
 *
 */

public class HttpClient {

    public static final String TAG = HttpClient.class.getSimpleName();

    public static final MediaType XML_MEDIA_TYPE = MediaType.parse("application/xml; charset=utf-8");
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");
    public static final MediaType OCTET_STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");
    public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

    private int maxRetries = 5;
    /**
     * Field initializers run before the constructor body, so the builder reads these values of
     * 30000 ms.
     */
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;

    private static HttpClient instance;

    private Handler handler;
    private OkHttpClient client;
    private Retrofit retrofit;
    private final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    /**
     * A lazily made shared instance; the public constructor still lets other code, such as
     * DownloadManager, build independent clients.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public HttpClient() {
        handler = new Handler(Looper.getMainLooper());
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(5);
        dispatcher.setMaxRequestsPerHost(5);
        // The write timeout is fixed at 10 seconds, apart from the two 30 second fields.
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .dns(Dns.SYSTEM)
                .build();
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        if (client != null) {
            // Copies from newBuilder share the connection pool and dispatcher, so cancelAll still
            // reaches calls made by earlier copies.
            client = client.newBuilder()
                    .sslSocketFactory(sslSocketFactory)
                    .build();
        }
    }

    public void setCookieJar(CookieJar cookieJar) {
        client = client.newBuilder()
                .cookieJar(cookieJar)
                .build();
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        client = client.newBuilder()
                .hostnameVerifier(hostnameVerifier)
                .build();
    }

    public void addInterceptor(Interceptor interceptor) {
        // Each call appends, so adding the same interceptor twice runs it twice, in the order
        // added.
        client = client.newBuilder()
                .addInterceptor(interceptor)
                .build();
    }

    public void addNetworkInterceptor(Interceptor interceptor) {
        client = client.newBuilder()
                .addNetworkInterceptor(interceptor)
                .build();
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * The Retrofit instance that creates the API services; services made before are dropped.
     */
    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
        apis.clear();
    }

    /**
     * Creates the services ahead of their first use.
     */
    public void registerApis(Class<?>... apiClasses) {
        for (Class<?> apiClass : apiClasses) {
            // An empty argument list does nothing; each class goes through the same cache as any
            // later create.
            create(apiClass);
        }
    }

    /**
     * The service for the API interface, made once and shared.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> apiClass) {
        Object api = apis.get(apiClass);
        if (api == null) {
            // With no Retrofit set this throws NullPointerException; otherwise the built proxy is
            // stored under its interface class.
            api = retrofit.create(apiClass);
            apis.put(apiClass, api);
        }
        // The unchecked cast holds because each entry is stored under the class it was created
        // from.
        return (T) api;
    }

    /**
     * Same as {@link #create(Class)}.
     */
    public <T> T createApi(Class<T> apiClass) {
        return create(apiClass);
    }

    /**
     * Same as {@link #create(Class)}.
     */
    public <T> T getApi(Class<T> apiClass) {
        return create(apiClass);
    }

    /**
     * Same as {@link #create(Class)}.
     */
    public <T> T api(Class<T> apiClass) {
        return create(apiClass);
    }
}
