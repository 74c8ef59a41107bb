package com.eldabex.base.system;

import android.net.Uri;

public class UrlUtils {

    /**
     * The last path segment of the URL (without query), e.g. "a.png" for "http://h/x/a.png?v=1".
     */
    public static String getFileNameFromUrl(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
