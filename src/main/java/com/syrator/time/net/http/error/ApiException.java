/*
 * Server error carrying a numeric code, either an HTTP status or a business code, with checks that
 * classify it for the call handler.
 */
package com.syrator.time.net.http.error;

import com.eldabex.base.http.exception.ServerException;

public class ApiException extends ServerException {

    public ApiException(int code, String error) {
        super(code, error);
    }

    public boolean isUnauthorized() {
        return code == 401 ||
                code == 402 ||
                code == 403;
    }

    public boolean isAccountInvalid() {
        return code == 10011;
    }

    public boolean isForceLogout() {
        return code == 10315;
    }
}
