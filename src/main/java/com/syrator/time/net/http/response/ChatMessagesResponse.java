/*
 * Models a response whose data holds a list of MessageModel chat messages and a next string.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseObject;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.MessageModel;

import java.util.List;

public class ChatMessagesResponse extends BaseResponse {
    public DataEntity data;

    public class DataEntity implements BaseObject {
        public List<MessageModel> list;
        public String next;
    }
}
