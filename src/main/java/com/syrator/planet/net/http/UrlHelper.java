package com.syrator.planet.net.http;

import android.net.Uri;
import android.text.TextUtils;

import com.syrator.planet.config.AppConfig;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;

/**
 * Builds web-page addresses that tell the page who is asking: the platform and app version, and
 * for a logged-in user the uid and name, so e.g. the customer-service page can recognise the user.
 */
public class UrlHelper {

    /**
     * Adds platform, version and (when logged in) uid and name as query parameters; parameters the
     * url already carries are kept. An empty url gives an empty Uri.
     */
    public static Uri build(String url) {
        if (TextUtils.isEmpty(url)) {
            return Uri.EMPTY;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        appendIfAbsent(builder, uri, "platform", "android");
        appendIfAbsent(builder, uri, "version", String.valueOf(AppConfig.versionCode));
        UserManager userManager = UserManager.getInstance();
        BaseUser user = userManager.getUser();
        if (userManager.isLoggedIn() && user != null) {
            appendIfAbsent(builder, uri, "uid", user.uid);
            appendIfAbsent(builder, uri, "name", user.getFullNameOrUserName());
        }
        return builder.build();
    }

    private static void appendIfAbsent(Uri.Builder builder, Uri uri, String key, String value) {
        if (!TextUtils.isEmpty(value) && uri.isHierarchical() && uri.getQueryParameter(key) == null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
