/*
 * Decodes a DataListModel payload of StarOnlineModel items, each a MediaModel that also reports an
 * item type.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseDataResponse;
import com.syrator.time.model.DataListModel;
import com.syrator.time.model.ItemTyped;
import com.syrator.time.model.MediaModel;

/**
 * 明星问答
 */
public class StarQuestionResponse extends BaseDataResponse<DataListModel<StarQuestionResponse.StarOnlineModel>> {

    public static class StarOnlineModel extends MediaModel implements ItemTyped {

        /**
         * Every item reports type 0, so a typed list treats all of them as one kind.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
