/*
 * Login answer whose data is the LoginUser that UserManager.onLogin stores.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.LoginUser;

public class LoginResult extends BaseResponse {

    public LoginUser data;
}
