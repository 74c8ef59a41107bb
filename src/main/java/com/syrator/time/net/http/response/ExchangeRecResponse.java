/*
 * Binds the generic payload to DataEntity, which holds one list of ExchangeModel recommendations.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.model.ExchangeModel;

import java.util.List;

public class ExchangeRecResponse extends BaseDataResponse<ExchangeRecResponse.DataEntity> {

    public class DataEntity implements BaseObject {
        public List<ExchangeModel> list;//相关推荐
    }
}
