/*
 * Paged media list whose data adds a title, an unread flag, a product name and share fields to the
 * inherited list of MediaModel items.
 */
package com.syrator.time.net.http.response;

import com.eldabex.base.json.adapter.BooleanAdapter;
import com.eldabex.base.http.model.HttpModel;
import com.google.gson.annotations.JsonAdapter;
import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.MediaModel;

public class MediaListResponse extends BaseDataResponse<MediaListResponse.DataEntity> {

    public class DataEntity extends DataListModel<MediaModel> implements HttpModel {
        public String title;

        @JsonAdapter(BooleanAdapter.class)
        public boolean has_unread;//判断是否有未读消息

        public String product_name;//作品名称

        //分享相关信息
        public String share_image;
        public String share_title;
        public String share_desc;
        public String share_link;

        /**
         * getFirst and getSecond return the item at position 0 or 1, or null when the list is
         * missing or too short, so neither throws on a short list.
         */
        public MediaModel getFirst() {
            return list != null && list.size() > 0 ? list.get(0) : null;
        }

        public MediaModel getSecond() {
            return list != null && list.size() > 1 ? list.get(1) : null;
        }
    }
}
