package com.eldabex.base.http.exception;

/**
 * A failed transfer (upload or download), with the reason when one is known.
 */
public class HttpException extends Exception {
    public final ErrorReason reason;

    public HttpException(ErrorReason reason) {
        this(reason.name(), reason);
    }

    public HttpException(String message, ErrorReason reason) {
        super(message);
        this.reason = reason;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.reason = ErrorReason.NOREASON;
    }
}
