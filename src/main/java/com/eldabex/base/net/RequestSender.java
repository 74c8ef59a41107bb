package com.eldabex.base.net;

import com.syrator.time.net.request.MqttRequest;
import com.syrator.time.net.request.RequestDispatcher;

/**
 * Sends MQTT requests (subscribe, unsubscribe) through the app's
 * {@link RequestDispatcher}: each runs once, as soon as the connection is up.
 */
public class RequestSender {

    private static final RequestSender INSTANCE = new RequestSender();

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    private RequestSender() {
    }

    /**
     * Runs the request once the connection is up, without retries.
     */
    public void send(MqttRequest request) {
        RequestDispatcher.getInstance().send(request);
    }
}
