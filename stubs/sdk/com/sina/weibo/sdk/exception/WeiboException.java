package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Sina Weibo SDK (not served here): an authorization or request failure.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
