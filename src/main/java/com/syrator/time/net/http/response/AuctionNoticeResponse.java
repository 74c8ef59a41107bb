package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.model.DataListModel;

/**
 * 预热列表
 */
public class AuctionNoticeResponse extends BaseDataResponse<DataListModel<AuctionModel>> {
}
