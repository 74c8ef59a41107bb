package com.syrator.time.net.request;

import com.syrator.time.net.mqtt.TopicConstants;

/**
 * Builds the MQTT requests the screens hand to RequestDispatcher.
 */
public class RequestFactory {

    private RequestFactory() {
    }

    /** The user's own topic: chat messages and read receipts addressed to uid. */
    public static MqttRequest createUserRequest(String uid) {
        return new SubscribeRequest(String.format(TopicConstants.USER_TOPIC_FORMAT, uid));
    }

    /** The bids of one auction. */
    public static MqttRequest auctionDetail(String auctionId) {
        return new SubscribeRequest(String.format(TopicConstants.AUCTION_TOPIC_FORMAT, auctionId));
    }

    /** The orders, trades and price of one market product. */
    public static MqttRequest create(String productId) {
        return new SubscribeRequest(String.format(TopicConstants.MARKET_TOPIC_FORMAT, productId));
    }
}
