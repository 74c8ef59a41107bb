/*
 * Response whose data is a DataListModel of MyTimeModel items, with no fields of its own.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.MyTimeModel;

public class MyTimeResponse extends BaseDataResponse<DataListModel<MyTimeModel>> {
}
