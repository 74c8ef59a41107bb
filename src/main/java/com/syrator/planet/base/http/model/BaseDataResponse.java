/*
 * Response envelope that adds one typed data payload to the shared error fields.
 */
package com.syrator.planet.base.http.model;

public class BaseDataResponse<T> extends BaseResponse {

    public T data;
}
