/*
 * Models a response whose data is a list of BankInfoResponse entries.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;

import java.util.List;

public class BankListResponse extends BaseResponse {
    public List<BankInfoResponse.DataEntity> data;
}
