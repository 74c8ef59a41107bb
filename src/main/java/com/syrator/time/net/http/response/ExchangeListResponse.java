/*
 * Models a response whose data pairs one ProductModel with a list of ExchangeModel items and a
 * have count as a long.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.model.ProductModel;

import java.util.List;

public class ExchangeListResponse extends BaseResponse {

    public DataEntity data;

    public class DataEntity implements BaseObject {
        public List<ExchangeModel> exchanges;
        public ProductModel product;
        public long have;
    }
}
