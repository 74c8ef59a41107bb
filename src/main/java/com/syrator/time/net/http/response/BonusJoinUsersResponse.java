package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.JoinBonusUserModel;

/**
 * 参与玩家列表
 */
public class BonusJoinUsersResponse extends BaseDataResponse<DataListModel<JoinBonusUserModel>> {
}
