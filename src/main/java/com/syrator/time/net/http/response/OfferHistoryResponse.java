/*
 * Paged bid history: each DataEntity records a bid price, the bidder's id, name and avatar, and a
 * creation time, and the list wrapper adds a count string.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;

public class OfferHistoryResponse extends BaseDataResponse<OfferHistoryResponse.OfferHistoryListData> {

    public class OfferHistoryListData extends DataListModel<OfferHistoryResponse.DataEntity> {
        public String count;
    }

    public class DataEntity implements HttpModel{
        public String id;
        public String bid_price;
        public String eid;
        public String avatar_thumb;
        public String fullname;
        public String uid;
        public long created_at;
    }
}
