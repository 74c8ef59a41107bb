/*
 * Typed response wrapper whose data payload is a DataListModel of StarModel items.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.StarModel;

public class StarResponse extends BaseDataResponse<DataListModel<StarModel>> {
}
