/*
 * Response whose data is a single InviteModel.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.InviteModel;

public class InviteResponse extends BaseDataResponse<InviteModel> {
}
