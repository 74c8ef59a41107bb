package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK (not served here): helpers for building requests.
 */
public class Utility {

    /**
     * A new random id, e.g. for the identify field of shared content.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
