package com.eldabex.base.system;

import com.eldabex.base.digest.DigestUtils;

public class HashUtils {

    /**
     * Hex digest of the text, used as a stable file name for a URL.
     */
    public static String hash(String value) {
        return DigestUtils.hexDigestString(value);
    }
}
