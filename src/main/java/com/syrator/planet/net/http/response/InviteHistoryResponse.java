/*
 * Invite history response whose data is a DataListModel of InviteHistoryModel entries.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.InviteHistoryModel;

public class InviteHistoryResponse extends BaseDataResponse<DataListModel<InviteHistoryModel>> {
}
