package com.syrator.time.net.http.response.v2;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.RechargeModel;

/**
 * A created top-up order; data.next_step tells how the payment goes on.
 */
public class RechargeOrderResponse extends BaseResponse {
    public RechargeModel data;
}
