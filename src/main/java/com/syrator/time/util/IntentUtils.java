package com.syrator.time.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.time.R;

/**
 * Turns a link (e.g. an ad's click URL) into the Intent that opens it: http(s) pages in the
 * in-app web view, app links (scheme://host/route?params) as the routed screen with the query
 * parameters as extras, other links through the system when some app handles them.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * @param title the web page's title, or null to use the page's own
     * @return the Intent, or null when the link is empty or nothing opens it
     */
    public static Intent createIntentFromUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The extras WebViewActivity.start puts.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            return intent;
        }
        if (scheme != null && scheme.equals(context.getString(R.string.scheme))) {
            return createRouteIntent(context, uri);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    /**
     * The routed screen of an app link: its ARouter path is /host/route, with the same query.
     */
    private static Intent createRouteIntent(Context context, Uri uri) {
        String query = uri.getEncodedQuery();
        Uri route = Uri.parse("/" + uri.getHost() + uri.getEncodedPath() + (TextUtils.isEmpty(query) ? "" : "?" + query));
        try {
            Postcard postcard = ARouter.getInstance().build(route);
            LogisticsCenter.completion(postcard);
            if (postcard.getType() != RouteType.ACTIVITY || postcard.getDestination() == null) {
                return null;
            }
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() > 0) {
                intent.setFlags(postcard.getFlags());
            }
            return intent;
        } catch (RuntimeException e) {
            // No screen is registered for this route.
            return null;
        }
    }
}
