/*
 * Describes a list response whose items each pair an untyped HttpModel with an int type code,
 * alongside a StarModel product for the whole list.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.StarModel;
import com.syrator.time.net.http.adapter.FleaOrderDataEntityAdapter;

public class FleaOrderListResponse extends BaseDataResponse<FleaOrderListResponse.ListModel> {
    /**
     * Values compared against DataEntity.type to tell the kinds of list item apart.
     */
    public static final int TYPE_BUY = 1;
    public static final int TYPE_SELL = 2;
    public static final int TYPE_RED_PKG = 3;
    public static final int TYPE_DEAL = 4;

    /**
     * The class-level JsonAdapter hands Gson parsing of every DataEntity to
     * FleaOrderDataEntityAdapter, so object holds whatever model the adapter builds.
     */
    @JsonAdapter(FleaOrderDataEntityAdapter.class)
    public static class DataEntity implements HttpModel {
        public HttpModel object;
        public int type;
    }

    public static class ListModel extends DataListModel<DataEntity> {
        public StarModel product;
    }

    public DataEntity getDataEntity() {
        return new DataEntity();
    }

    public static void main(String[] args) {

    }
}
