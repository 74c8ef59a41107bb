/*
 * Decodes search results into a BaseDataResponse payload that holds a ProductModel list and a next
 * string.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.time.model.ProductModel;

import java.util.List;

/**
 * 搜索
 */
public class SearchResponse extends BaseDataResponse<SearchResponse.DataEntity> {

    public class DataEntity implements BaseObject {

        public String next;
        public List<ProductModel> list;
    }
}
