/*
 * Decodes a reply whose data body maps directly onto one OrderModel.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.OrderModel;

public class OrderResponse extends BaseResponse {

    public OrderModel data;
}
