package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK (not served here): a shared local image file.
 */
public class ImageObject extends BaseMediaObject {
    public String imagePath;
}
