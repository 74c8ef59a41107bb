/*
 * Channel list response: BaseDataResponse supplies data typed as DataEntity, whose list holds
 * AlbumTag entries.
 */
package com.syrator.planet.net.http.response;

import com.eldabex.base.http.model.HttpModel;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.planet.model.AlbumTag;

import java.util.List;

public class ChannelsResponse extends BaseDataResponse<ChannelsResponse.DataEntity> {

    public static class DataEntity implements HttpModel {

        public List<AlbumTag> list;

    }
}
