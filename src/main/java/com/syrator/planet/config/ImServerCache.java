/*
 * Keeps the server IP list in memory and in PrefsStore, so the IM server address survives
 * restarts. The singleton's constructor reloads the saved JSON, and saveIplist replaces both
 * copies. getImServerUrl turns the first list entry into an ssl address, or falls back to a system
 * property with a built-in default.
 */
package com.syrator.planet.config;

import android.text.TextUtils;

import com.eldabex.base.http.client.GsonHolder;
import com.google.gson.JsonSyntaxException;
import com.syrator.planet.net.http.response.IplistResult;
import com.syrator.planet.storage.prefs.PrefsStore;

public class ImServerCache {

    private static ImServerCache instance;

    public static ImServerCache getInstance() {
        if (instance == null) {
            synchronized (ImServerCache.class) {
                if (instance == null) {
                    instance = new ImServerCache();
                }
            }
        }
        return instance;
    }

    private IplistResult iplistResult;

    private final static String PREF_SERVER_IPLIST_KEY = "pref_server_iplist";

    /**
     * Reads PrefsStore, so it must be initialised before the first getInstance; only a
     * JsonSyntaxException is caught, which is printed and leaves iplistResult null so
     * getImServerUrl falls back.
     */
    private ImServerCache() {
        String iplistJson = PrefsStore.getString(PREF_SERVER_IPLIST_KEY);
        if (!TextUtils.isEmpty(iplistJson)) {
            try {
                iplistResult = GsonHolder.getGson().fromJson(iplistJson, IplistResult.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveIplist(IplistResult iplistResult) {
        this.iplistResult = iplistResult;
        PrefsStore.putString(PREF_SERVER_IPLIST_KEY, GsonHolder.getGson().toJson(iplistResult));
    }

    public String getImServerUrl() {
        if (iplistResult != null && iplistResult.data != null && iplistResult.data
                .im_server_list != null && iplistResult.data.im_server_list.size() > 0) {
            IplistResult.ImServerListEntity imServerListEntity = iplistResult.data.im_server_list
                    .get(0);
            if (imServerListEntity != null) {
                return "ssl://" + imServerListEntity.host + ":" + imServerListEntity.port;
            }
        }
        // The im.server.url system property, when set, takes the place of the built-in default.
        return System.getProperty("im.server.url", "ssl://203.0.113.86:8884");
    }

}
