/*
 * Message whose body is a MediaModel, extended with a publish status that defaults to success, a
 * progress count and the request model it came from.
 */
package com.syrator.time.model;

import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.request.PublishRequestModel;

public class MessageModel extends MqttMsgModel<MediaModel> {

    public PublishStatus publishStatus = PublishStatus.success;
    public int progress;


    public PublishRequestModel requestModel;

    /**
     * Returns body.user.uid, or an empty string when body or user is null.
     */
    public String getToUid() {
        if (body != null && body.user != null) {
            return body.user.uid;
        }
        return "";
    }

    /**
     * Equality depends only on requestModel, so two messages whose requestModel is null are equal.
     * hashCode follows the same field.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageModel that = (MessageModel) o;

        return requestModel != null ? requestModel.equals(that.requestModel) : that.requestModel == null;

    }

    @Override
    public int hashCode() {
        return requestModel != null ? requestModel.hashCode() : 0;
    }
}
