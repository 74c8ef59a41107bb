/*
 * Paged user list. Data holds the users and a next cursor for requesting the following page.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.model.BaseUser;

import java.util.List;

public class UsersResponse extends BaseDataResponse<UsersResponse.DataEntity> {
    public static class DataEntity implements HttpModel {
        public String next;
        public List<BaseUser> list;
    }
}
