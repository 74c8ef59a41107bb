package com.tencent.connect.share;

/**
 * Stand-in for the Tencent QQ SDK (not served here): the keys and values of a share-to-QQ bundle.
 */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";

    /**
     * A link with title, summary and image.
     */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /**
     * A single local image.
     */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    /**
     * For SHARE_TO_QQ_EXT_INT: hide the Qzone entry in QQ's share screen.
     */
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;
}
