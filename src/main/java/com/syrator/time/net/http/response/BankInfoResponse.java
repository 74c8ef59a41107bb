/*
 * Models one bank's details as the generic payload: icon, code, name and notice strings, with
 * DataEntity reused by BankListResponse.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;

public class BankInfoResponse extends BaseDataResponse<BankInfoResponse.DataEntity> {
    public class DataEntity implements HttpModel {
        public String icon;
        public String code;
        public String name;
        public String notice;
    }
}
