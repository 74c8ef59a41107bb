package com.eldabex.base.http.model;

/**
 * A response envelope that tells success from a business error.
 */
public interface IResponse {
    boolean isSucceeded();

    int getErrorCode();

    String getErrorMessage();
}
