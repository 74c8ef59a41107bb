/*
 * Plain response whose data field holds a single FleaOrderModel rather than a wrapped data entity.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.FleaOrderModel;

public class FleaOrderResponse extends BaseResponse {
    public FleaOrderModel data;
}
