/*
 * Response whose data field carries a single BaseUser.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.BaseUser;

public class UserResult extends BaseResponse {
    public BaseUser data;
}
