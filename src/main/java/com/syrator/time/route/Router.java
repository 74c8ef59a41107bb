package com.syrator.time.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.time.R;
import com.syrator.time.ui.activity.sencondhand.FleaMarketActivity;

/**
 * Opens the app's screens from links. An app link is scheme://host/route?params (for example
 * nihaotime://page/productdetail?id=1); its route is the ARouter path /host/route and its query
 * parameters become the screen's extras. needlogin=1 sends a signed-out user to the login screen,
 * which opens the link after the login. http(s) links open in the web view.
 */
public class Router {
    static final String NEED_LOGIN = "needlogin";

    public static void openMain(Context context) {
        MainActivity.start(context);
    }

    public static void openFleaMarket(Context context) {
        FleaMarketActivity.start(context);
    }

    /**
     * The app link for a route such as "productdetail?id=1".
     */
    public static Uri buildRouteUri(String route) {
        return Uri.parse(scheme() + "://" + host() + "/" + route);
    }

    public static void openRoute(Context context, String url) {
        openRouteWithTitle(context, url, null);
    }

    public static void openRouteWithTitle(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (isWeb(uri)) {
            WebViewActivity.start(context, title, url);
        } else {
            openUri(context, uri);
        }
    }

    public static void openUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        if (isWeb(uri)) {
            WebViewActivity.start(context, null, uri.toString());
        } else if (!TextUtils.equals(uri.getScheme(), scheme())) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if ("1".equals(uri.getQueryParameter(NEED_LOGIN)) && !UserManager.getInstance().isLoggedIn()) {
            LoginActivity.startWithUri(context, uri);
        } else {
            ARouter.getInstance().build(routeOf(uri)).navigation(context);
        }
    }

    /**
     * The ARouter form of an app link: /host/route with the same query, e.g.
     * nihaotime://page/productdetail?id=1 gives /page/productdetail?id=1.
     */
    static Uri routeOf(Uri uri) {
        String query = uri.getEncodedQuery();
        return Uri.parse("/" + uri.getHost() + uri.getEncodedPath() + (TextUtils.isEmpty(query) ? "" : "?" + query));
    }

    private static boolean isWeb(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    private static String scheme() {
        return context().getString(R.string.scheme);
    }

    private static String host() {
        return context().getString(R.string.host);
    }

    private static Context context() {
        return com.syrator.planet.FApp.getApp();
    }
}
