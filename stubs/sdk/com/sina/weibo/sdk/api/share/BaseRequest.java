package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK (not served here): a request to the Weibo client, tagged with
 * the caller's transaction id.
 */
public abstract class BaseRequest {
    public String transaction;
}
