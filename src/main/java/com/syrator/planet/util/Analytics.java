/*
 * Records usage as log lines, and each record method logs only once init has set the started flag,
 * so earlier calls are dropped. The onPage methods only forward to pageStart and pageEnd.
 */
package com.syrator.planet.util;

import android.content.Context;

import com.eldabex.base.log.Logger;

import java.util.Map;

/**
 * Usage statistics: page views and named events, written to the log under the "Analytics" tag.
 */
public class Analytics {
    private static final Logger.Tagged LOG = Logger.tag("Analytics");
    /**
     * Set by init and never cleared in this class.
     */
    private static boolean started;

    public static void init(Context context) {
        started = true;
        LOG.info("started for %s", context.getPackageName());
    }

    public static void onPageStart(Context context, String page) {
        pageStart(context, page);
    }

    public static void onPageEnd(Context context, String page) {
        pageEnd(context, page);
    }

    public static void pageStart(Context context, String page) {
        if (started) {
            LOG.info("page start %s", page);
        }
    }

    public static void pageEnd(Context context, String page) {
        if (started) {
            LOG.info("page end %s", page);
        }
    }

    public static void trackEvent(Context context, String event, String label, Map<String, String> params) {
        if (started) {
            // params is printed through its toString, so a null map prints as "null".
            LOG.info("event %s %s %s", event, label, params);
        }
    }
}
