/*
 * Server-driven settings, held as a singleton. The constructor reloads the last ServersResult and
 * push setting saved in PrefsStore and creates the AppApi client. fetchServerData requests the
 * server config, sized to the screen, and the IP list. Successful replies are persisted through
 * saveServersResult, which also downloads splash images, and through ImServerCache.saveIplist. The
 * getters read the cached result and return built-in defaults while no result with data is loaded,
 * so PrefsStore and AppConfig must be set up, as FApp does in initSysConstant, before first use.
 */
package com.syrator.planet.config;

import android.content.Context;
import android.text.TextUtils;

import com.eldabex.base.http.client.DownloadManager;
import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.system.HashUtils;
import com.eldabex.base.system.StorageUtils;
import com.syrator.planet.FApp;
import com.syrator.planet.net.http.api.AppApi;
import com.syrator.planet.net.http.response.IplistResult;
import com.syrator.planet.net.http.response.PushSettingResult;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.net.http.response.ServersResult.SplashEntity;
import com.syrator.planet.net.http.response.ServersResult.WebPageType;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.time.R;

import java.io.File;
import java.util.List;

public class ServerConfig {

    private static ServerConfig instance;
    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Null when no result was cached or fetched; callers must check before reading data.
     */
    public ServersResult getServersResult() {
        return serversResult;
    }

    /**
     * The JSON is written so the next constructor reloads it; splash caching then works from the
     * new result.
     */
    public void saveServersResult(ServersResult serversResult) {
        this.serversResult = serversResult;
        PrefsStore.putString(PREF_SERVER_RESULT_KEY, GsonHolder.getGson().toJson(serversResult));
        cacheSplashImages();
    }

    private void cacheSplashImages() {
        List<SplashEntity> splashentities = null;
        SplashEntity loadingEntity = null;
        // The catch covers a null data object, which would otherwise throw a NullPointerException
        // here; both lists then stay null and nothing is downloaded.
        try {
            splashentities = serversResult.data.splashscreen;
            loadingEntity = serversResult.data.loading;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (splashentities != null) {
            for (SplashEntity entity : splashentities) {
                cacheSplash(entity.src);
            }
        }
        if (loadingEntity != null) {
            cacheSplash(loadingEntity.src);
        }
    }

    /**
     * Each image is stored in the files splash folder under the hash of its URL, so a URL seen
     * before is not fetched again and a changed URL gets a new file; this method never deletes
     * files.
     */
    private void cacheSplash(String url) {
        if (!TextUtils.isEmpty(url)) {
            File splashDir = StorageUtils.getFilesSubDirectory(FApp.getApp(), "splash");
            File localFile = new File(splashDir, HashUtils.hash(url));
            Logger.debug("file: " + localFile.getAbsolutePath() + " , " + localFile.exists());
            if (!localFile.exists()) {
                DownloadManager.getInstance().download(url, localFile.getAbsolutePath(), null);
            }
        }
    }

    /**
     * Once any server result is loaded, its field is returned even when that field is null.
     * Resources are used only when no result or data is loaded, or type is null. msgrefund and questionrefund
     * return hour counts, not URLs, with "48" as the default.
     */
    public String getUrl(final Context context, WebPageType type) {
        String url;
        // A result without data counts as not loaded, so the switch never dereferences a null data
        // object.
        ServersResult serversResult = this.serversResult != null && this.serversResult.data != null ? this.serversResult : null;
        if (type != null) {
            switch (type) {
                case about:
                    url = serversResult != null ? serversResult.data.about_url : context.getString(R.string
                            .about_url);
                    break;
                case privacy:
                    url = serversResult != null ? serversResult.data.privacy_url : context.getString(R.string.privacy_url);
                    break;
                case support:
                    url = serversResult != null ? serversResult.data.support_url : context.getString(R.string.support_url);
                    break;
                case cs:
                    url = serversResult != null ? serversResult.data.cs_center_url : context.getString(R.string.cs_center_url);
                    break;
                case globalbuy:
                    // globalbuy, vip, transfer, serv, exchange, customer, recharge and askintro
                    // all fall back to the support_url resource rather than one of their own.
                    url = serversResult != null ? serversResult.data.global_buy_desc_url : context.getString(R.string.support_url);
                    break;
                case buy:
                    url = serversResult != null ? serversResult.data.buy_desc_url : context.getString(R.string.buydesc_url);
                    break;
                case prebuy:
                    url = serversResult != null ? serversResult.data.pre_buy_desc_url : context.getString(R.string.prebuydesc_url);
                    break;
                case reg:
                    url = serversResult != null ? serversResult.data.registration : context.getString(R.string.registration_url);
                    break;
                case vip:
                    url = serversResult != null ? serversResult.data.super_vip_url : context.getString(R.string.support_url);
                    break;
                case transfer:
                    url = serversResult != null ? serversResult.data.time_transform_url : context.getString(R.string.support_url);
                    break;
                case serv:
                    url = serversResult != null ? serversResult.data.service_fee_url : context.getString(R.string.support_url);
                    break;
                case exchange:
                    url = serversResult != null ? serversResult.data.time_exchange_url : context.getString(R.string.support_url);
                    break;
                case customer:
                    url = serversResult != null ? serversResult.data.customer_service_url : context.getString(R.string.support_url);
                    break;
                case recharge:
                    url = serversResult != null ? serversResult.data.recharge_notice_url : context.getString(R.string.support_url);
                    break;
                case msgrefund:
                    // For example, nothing loaded gives "48", while a loaded result whose field is
                    // null gives null.
                    url = serversResult != null ? serversResult.data.online_exchange_message_refund_hours : "48";
                    break;
                case questionrefund:
                    url = serversResult != null ? serversResult.data.online_exchange_question_refund_hours : "48";
                    break;
                case askintro:
                    url = serversResult != null ? serversResult.data.ask_instruction_url : context.getString(R.string.support_url);
                    break;
                // Reached only by WebPageType constants not listed above, which also get
                // support_url.
                default:
                    url = context.getString(R.string.support_url);
                    break;
            }
        } else {
            url = context.getString(R.string.support_url);
        }
        return url;
    }

    /**
     * Returns the first splash whose window contains now, inclusive at both ends. For example,
     * start 1000 and end 2000 match at now 2000. Otherwise it returns the loading entry, which may
     * be null, as it is while no config is loaded.
     */
    public SplashEntity getCurrentSplash() {
        SplashEntity currentEntity = null, loadingEntity = null;
        List<SplashEntity> splashList = null;
        if (serversResult != null && serversResult.data != null) {
            splashList = serversResult.data.splashscreen;
            loadingEntity = serversResult.data.loading;
        }
        if (splashList != null) {
            // Epoch seconds cut to int, so a clock of 5,999 ms gives 5; start and end are
            // therefore compared as seconds.
            int now = (int)(System.currentTimeMillis() / 1000);
            for (SplashEntity entity : splashList) {
                if (now >= entity.start && now <= entity.end) {
                    currentEntity = entity;
                    break;
                }
            }
        }
        if (currentEntity == null) {
            currentEntity = loadingEntity;
        }
        return currentEntity;
    }

    public void fetchServerData() {
        // The size is sent as width x height, so 1080 and 1920 give "1080x1920"; AppConfig must
        // already hold the screen size.
        serverApi.getServers(AppConfig.screenWidth + "x" + AppConfig.screenHeight).enqueue(new ProgressCallback<ServersResult>() {
            @Override
            public boolean onResult(int statusCode, ServersResult jsonResult, Throwable error) {
                return false;
            }
            @Override
            public void onSuccess(final ServersResult jsonResult) {
                // A null body is ignored, keeping the cached result and splash files.
                if (jsonResult != null) {
                    saveServersResult(jsonResult);
                }
            }
        });
        // Sent without waiting for the servers request; either request may succeed on its own.
        serverApi.getIpList().enqueue(new ProgressCallback<IplistResult>() {
            @Override
            public boolean onResult(int statusCode, IplistResult jsonResult, Throwable error) {
                return false;
            }

            @Override
            public void onSuccess(IplistResult jsonResult) {
                if (jsonResult != null) {
                    ImServerCache.getInstance().saveIplist(jsonResult);
                }
            }
        });
    }

    /**
     * Null until a cached or fetched result exists; after construction only saveServersResult
     * replaces it.
     */
    private ServersResult serversResult;
    private PushSettingResult.PushSettingData pushSetting;
    private final AppApi serverApi;
    private final static String PREF_SERVER_RESULT_KEY = "PREF_SERVER_RESULT_KEY";
    private final static String PREF_PUSH_SETTING = "PREF_PUSH_SETTING";
    /**
     * Runs on the first getInstance. A parse failure of any kind is printed and leaves its field
     * null, so the getters below use their defaults.
     */
    private ServerConfig() {
        String serversResultJson = PrefsStore.getString(PREF_SERVER_RESULT_KEY);
        if (!TextUtils.isEmpty(serversResultJson)) {
            try {
                serversResult = GsonHolder.getGson().fromJson(serversResultJson, ServersResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String pushSettingJson = PrefsStore.getString(PREF_PUSH_SETTING);
        if (!TextUtils.isEmpty(pushSettingJson)) {
            try {
                pushSetting = GsonHolder.getGson().fromJson(pushSettingJson, PushSettingResult.PushSettingData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Built once here and reused by fetchServerData for both requests.
        serverApi = HttpClient.getInstance().create(AppApi.class);
    }

    /**
     * A pay_type other than jdpay, a missing pay_type and no loaded result all give true.
     */
    public boolean isNotJdPay() {
        boolean isNotJdpay = true;
        if (serversResult != null && serversResult.data != null && serversResult.data.pay_type != null) {
            switch (serversResult.data.pay_type) {
                case jdpay:
                    isNotJdpay = false;
                    break;
            }
        }
        return isNotJdpay;
    }

    public boolean isQqEnabled() {
        // Defaults to true while nothing is loaded; once loaded, enable_qq is returned as it is.
        return serversResult != null && serversResult.data != null ? serversResult.data.enable_qq : true;
    }

    public int getUserVideoMaxDuration() {
        // Both video limits default to 30 only while no data is loaded.
        return serversResult != null && serversResult.data != null ? serversResult.data.user_video_max_duration : 30;
    }

    public int getStarVideoMaxDuration() {
        return serversResult != null && serversResult.data != null ? serversResult.data.star_video_max_duration : 30;
    }

    public String getInviteReward() {
        // The defaults "50" and "1%" apply only while no data is loaded; a loaded field that is
        // null comes back as null.
        return serversResult != null && serversResult.data != null ? serversResult.data.invite_reward : "50";
    }

    public String getInviteRewardRate() {
        return serversResult != null && serversResult.data != null ? serversResult.data.invite_reward_rate : "1%";
    }

    public String getAuctionNotice() {
        // While no data is loaded this is an empty string rather than null.
        return serversResult != null && serversResult.data != null ? serversResult.data.auction_notice : "";
    }
}
