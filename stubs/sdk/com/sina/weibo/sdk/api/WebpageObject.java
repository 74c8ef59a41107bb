package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK (not served here): a shared link (actionUrl) with its title,
 * description and thumbnail.
 */
public class WebpageObject extends BaseMediaObject {
}
