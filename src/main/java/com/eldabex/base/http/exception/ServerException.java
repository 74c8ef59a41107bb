package com.eldabex.base.http.exception;

/**
 * An error answered by the server, with its code (HTTP status or business error code).
 */
public class ServerException extends RuntimeException {
    public int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
