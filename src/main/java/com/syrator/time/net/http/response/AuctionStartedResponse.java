/*
 * Binds the generic payload to a DataListModel of AuctionModel items and adds no fields.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.model.DataListModel;

public class AuctionStartedResponse extends BaseDataResponse<DataListModel<AuctionModel>> {}
