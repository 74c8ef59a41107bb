package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK (not served here): the Weibo client's answer to a request.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;

    @Override
    public String toString() {
        return "errCode=" + errCode + ", errMsg=" + errMsg + ", transaction=" + transaction;
    }
}
