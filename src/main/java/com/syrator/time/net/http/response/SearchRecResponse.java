/*
 * Decodes grouped search recommendations. The BaseDataResponse payload is a DataEntity whose list
 * holds ListEntity groups, each a category string with its ProductModel list.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.model.ProductModel;

import java.util.List;

/**
 * 搜索推荐
 */
public class SearchRecResponse extends BaseDataResponse<SearchRecResponse.DataEntity> {
    public class ListEntity implements BaseObject {

        public String category;
        public List<ProductModel> products;
    }

    public class DataEntity implements BaseObject {

        public List<ListEntity> list;
    }
}
