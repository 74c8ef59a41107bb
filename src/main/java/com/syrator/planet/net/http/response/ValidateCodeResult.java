/*
 * Response carrying a single code string at top level.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;

public class ValidateCodeResult extends BaseResponse {
    public String code;
}
