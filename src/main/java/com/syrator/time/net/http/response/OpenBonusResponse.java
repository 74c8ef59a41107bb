/*
 * Decodes a reply whose data body maps directly onto one BonusModel.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.BonusModel;

/**
 * 开红包
 */
public class OpenBonusResponse extends BaseResponse {

    public BonusModel data;

}
