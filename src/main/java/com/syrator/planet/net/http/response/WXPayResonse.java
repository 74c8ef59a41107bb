/*
 * Response whose data field carries a PayMentModel.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.PayMentModel;

public class WXPayResonse extends BaseResponse {
    public PayMentModel data;
}
