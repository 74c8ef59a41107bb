package com.eldabex.base.http.exception;

public enum ErrorReason {
    QINIUTOKEN, NOREASON
}
