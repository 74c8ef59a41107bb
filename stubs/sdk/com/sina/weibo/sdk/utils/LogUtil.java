package com.sina.weibo.sdk.utils;

/**
 * Stand-in for the Sina Weibo SDK (not served here): the SDK's debug-log switch.
 */
public class LogUtil {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }
}
