/*
 * Models a response whose data is a single MessageModel.
 */
package com.syrator.time.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.MessageModel;

public class ChatSendResponse extends BaseResponse {
    public MessageModel data;
}
