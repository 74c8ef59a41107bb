/*
 * Typed response wrapper whose data payload is a DataListModel holding MediaModel items.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.MediaModel;

public class StarContentResponse extends BaseDataResponse<DataListModel<MediaModel>> {
}
