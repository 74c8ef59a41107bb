/*
 * Uploads files to Qiniu storage through its UploadManager and reports each outcome twice: to an
 * optional UploadListener and to a BlockingResult the caller can wait on. prepare() must run
 * first. It builds the manager, serializes the return-body template into the static JSON that
 * token requests send, loads cached tokens and domains, and then starts asynchronous refreshes.
 * Two token/domain pairs, public and private, are shared between upload() and the refresh
 * callbacks. Those callbacks overwrite and persist the pairs whenever the server answers, and an
 * upload rejected for its token starts another refresh.
 */
package com.syrator.planet.storage.upload.qiniu;

import com.eldabex.base.log.Logger;
import com.eldabex.base.digest.DigestUtils;
import com.eldabex.base.http.client.BlockingResult;
import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.http.exception.ErrorReason;
import com.eldabex.base.http.exception.HttpException;
import com.google.gson.JsonSyntaxException;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.net.http.HttpSetup;
import com.syrator.planet.net.http.ServerConfig;
import com.syrator.planet.net.http.api.AppApi;
import com.syrator.planet.net.http.response.QiniuTokenResult;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.storage.upload.UploadEngine;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 七牛上传的引擎，并且维护公共和私有的token和domain。
 */
public class QiniuUploader implements UploadEngine {
    /**
     * Null until prepare() runs, and upload() uses it without a check.
     */
    private UploadManager uploadManager;
    /**
     * Static so that getReturnBodyJson() can serve it without an instance. It is null before the
     * first prepare() and is rewritten by each later call.
     */
    private static String returnBodyJson;

    /**
     * Fallback values that prepare() overwrites with whatever the preferences hold, before any
     * server refresh arrives.
     */
    private String publicToken = "invalidToken";
    private String publicDomain = "t1.cdn.example";
    private String privateToken = "invalidToken";
    private String privateDomain = "t0.cdn.example";

    @Override
    public void prepare() {
        // The upload host comes from HttpSetup as a single fixed zone, and requests go over plain
        // HTTP.
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{HttpSetup.getUploadHost()}))
                .useHttps(false)
                .build());

        // The template is serialized before refreshTokens() runs because each token request sends
        // this JSON.
        ReturnBody returnBody = new ReturnBody();
        returnBodyJson = GsonHolder.getGson().toJson(returnBody);

        // The cached values let uploads start with the last known tokens while the refresh below
        // is still in flight.
        publicToken = PrefsStore.getString("PREF_PUBLIC_TOKEN_KEY");
        publicDomain = PrefsStore.getString("PREF_PUBLIC_DOMAIN_KEY");
        privateToken = PrefsStore.getString("PREF_PRIVATE_TOKEN_KEY");
        privateDomain = PrefsStore.getString("PREF_PRIVATE_DOMAIN_KEY");
        // Returns at once; the new tokens arrive later in the callbacks.
        refreshTokens();
    }

    public static String getReturnBodyJson() {
        return returnBodyJson;
    }

    @Override
    public BlockingResult upload(File file, final UploadParams params, final UploadListener listener) {
        final BlockingResult result = new BlockingResult();
        // Progress is forwarded to the listener as the SDK reports it, and cancellation is polled
        // from the listener, so an upload started without a listener cannot be cancelled.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                if (listener != null) {
                    listener.onProgress(v);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return listener != null && listener.isCancelled();
            }
        });

        // The key is a hex digest of a random UUID, the file name and a random double, so two
        // uploads of the same file get different keys. ".orig" is appended, and the type picks a
        // folder: an avatar becomes "user/avatar/<digest>.orig". Other types and null params keep
        // the bare key.
        String key = DigestUtils.hexDigestString(UUID.randomUUID().toString() + file.getName() + Math.random()) + ".orig";
        if (params != null) {
            switch (params.type) {
                case avatar:
                    key = "user/avatar/" + key;
                    break;
                case cover:
                    key = "user/cover/" + key;
                    break;
                case media:
                    key = "other/media/" + key;
                    break;
                default:
                    break;
            }
        }
        // Resumable params choose the private token and everything else uses the public one. The
        // token is read at this moment, so it is whatever the latest refresh stored.
        uploadManager.put(file, key, selectToken(params), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Checked before isOK() so that a token rejection is reported as QINIUTOKEN. The
                // refresh it starts only helps later uploads, because this one is not retried.
                if (handleInvalidToken(info)) {
                    if (listener != null) {
                        listener.onError(null);
                    }
                    result.fail(new HttpException(ErrorReason.QINIUTOKEN));
                    return;
                }

                // The response is parsed only when a listener exists to receive it; without one
                // the result is signalled with no data. UploadResult carries just the key and the
                // domain from the response.
                if (info.isOK()) {
                    if (listener != null) {
                        try {
                            QiniuReturnResult qiniuReturnResult = GsonHolder.getGson()
                                    .fromJson(response.toString(), QiniuReturnResult.class);
                            listener.onSuccess(new UploadResult(
                                    qiniuReturnResult.getKey(),
                                    qiniuReturnResult.getDomain()
                            ));
                            result.signal();
                        } catch (JsonSyntaxException e) {
                            // A malformed body turns a successful transfer into an error for both
                            // the listener and the BlockingResult.
                            e.printStackTrace();
                            Logger.forTag("QiniuUploader").debug("parse QiniuReturnResult fail");
                            listener.onError(e);
                            result.fail(e);
                        }
                    } else {
                        result.signal();
                    }
                } else {
                    if (listener != null) {
                        listener.onError(null);
                        Logger.forTag("QiniuUploader").debug("upload error: %s", info.toString());
                    }
                    // A cancelled upload fails with a plain message and NOREASON. Any other
                    // failure is reported as QINIUTOKEN, whatever the status code was.
                    if (!info.isCancelled()) {
                        result.fail(new HttpException(ErrorReason.QINIUTOKEN));
                    } else {
                        result.fail(new HttpException("Job has been cancelled", ErrorReason.NOREASON));
                    }
                }
            }
        }, options);
        return result;
    }

    /**
     * Requests fresh tokens for the public and private buckets as two independent asynchronous
     * calls. Either call may succeed while the other fails, and a failure leaves that pair's
     * previous token and domain in place.
     */
    private void refreshTokens() {
        AppApi appApi = HttpClient.getInstance().create(AppApi.class);
        // When env is 1, both requests name the same bucket, so the public and private tokens end
        // up issued for that one bucket.
        String publicBucket = ServerConfig.env == 1 ? "dev-resource" : "time-resource";
        appApi.getQiniuToken(publicBucket, getReturnBodyJson())
                .enqueue(new ProgressCallback<QiniuTokenResult>() {
                    @Override
                    public void onSuccess(QiniuTokenResult result) {
                        // The field and the preference are updated together, so the next prepare()
                        // starts from this token.
                        publicToken = result.data.token;
                        publicDomain = result.data.domain;

                        PrefsStore.putString("PREF_PUBLIC_TOKEN_KEY", result.data.token);
                        PrefsStore.putString("PREF_PUBLIC_DOMAIN_KEY", result.data.domain);
                    }

                    @Override
                    public boolean onResult(int code, QiniuTokenResult result, Throwable throwable) {
                        return false;
                    }
                });

        appApi = HttpClient.getInstance().create(AppApi.class);
        String privateBucket = ServerConfig.env == 1 ? "dev-resource" : "time-private";
        appApi.getQiniuToken(privateBucket, getReturnBodyJson())
                .enqueue(new ProgressCallback<QiniuTokenResult>() {
                    @Override
                    public void onSuccess(QiniuTokenResult result) {
                        privateToken = result.data.token;
                        privateDomain = result.data.domain;

                        PrefsStore.putString("PREF_PRIVATE_TOKEN_KEY", result.data.token);
                        PrefsStore.putString("PREF_PRIVATE_DOMAIN_KEY", result.data.domain);
                    }

                    @Override
                    public boolean onResult(int code, QiniuTokenResult result, Throwable throwable) {
                        return false;
                    }
                });
    }

    /**
     * A null params counts as not resumable and takes the public token.
     */
    private String selectToken(UploadParams params) {
        return params != null && params.resumable ? privateToken : publicToken;
    }

    /**
     * Any status other than -5 is left to the isOK() checks in upload(). A -5 refreshes both
     * tokens, not only the one that was used.
     */
    private boolean handleInvalidToken(ResponseInfo info) {
        boolean invalidToken = false;
        if (info.statusCode == -5) {
            // invalid token
            refreshTokens();
            invalidToken = true;
        }
        return invalidToken;
    }

    /**
     * 七牛上传的返回体模板。
     */
    public static class ReturnBody implements BaseObject {
        /**
         * Each value is a placeholder that the storage service fills in for the uploaded file.
         * Gson turns the field names into JSON keys, which is why they match QiniuReturnResult
         * field for field.
         */
        private String bucket = "${bucket}";
        private String av_duration = "${avinfo.format.duration}";
        private String img_width = "${imageInfo.width}";
        private String key = "${key}";
        private String img_height = "${imageInfo.height}";
        private String v_width = "${avinfo.video.width}";
        private String v_height = "${avinfo.video.height}";

        /**
         * Gson serialization reads the fields directly, so this text has no effect on the JSON
         * sent with token requests.
         */
        @Override
        public String toString() {
            return "ReturnBody{" +
                    "bucket='" + bucket + '\'' +
                    ", av_duration='" + av_duration + '\'' +
                    ", img_width='" + img_width + '\'' +
                    ", key='" + key + '\'' +
                    ", img_height='" + img_height + '\'' +
                    ", v_width='" + v_width + '\'' +
                    ", v_height='" + v_height + '\'' +
                    '}';
        }
    }

}
