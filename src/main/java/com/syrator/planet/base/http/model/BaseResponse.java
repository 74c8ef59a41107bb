/*
 * Common envelope of a server reply. Its error code and message are exposed through IResponse, and
 * it also carries shared common data and a download URL.
 */
package com.syrator.planet.base.http.model;

import com.eldabex.base.http.model.IResponse;
import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.net.http.response.CommonObject;

public class BaseResponse implements IResponse, HttpModel {
    public int error_code = 0;
    public String message;
    public CommonObject common;
    public String download_url;
    @Override
    public boolean isSucceeded() {
        // error_code starts at 0, so an instance whose code is never assigned reports success.
        return error_code == 0;
    }

    @Override
    public int getErrorCode() {
        return error_code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "error_code=" + error_code +
                ", message='" + message + '\'' +
                '}';
    }
}
