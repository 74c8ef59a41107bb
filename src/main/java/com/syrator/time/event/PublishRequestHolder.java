/*
 * Carries a PublishRequestModel in a public field, which starts null because there is no
 * constructor.
 */
package com.syrator.time.event;

import com.syrator.time.model.request.PublishRequestModel;

public class PublishRequestHolder {

    public PublishRequestModel request;
}
