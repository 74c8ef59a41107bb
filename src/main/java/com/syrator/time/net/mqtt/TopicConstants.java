package com.syrator.time.net.mqtt;

/**
 * The MQTT topics the screens subscribe to; each format takes one id (uid, auction id or product
 * id). ConnectionManager also reads them to tell which kind of message arrived on a topic.
 */
public class TopicConstants {

    /** Chat messages and read receipts for one user (uid). */
    public static final String USER_TOPIC_FORMAT = "time/user/%s";

    /** Bids on one offline auction (auction id). */
    public static final String AUCTION_TOPIC_FORMAT = "time/auction/%s";

    /** Orders, trades and the price of one market product (product id). */
    public static final String MARKET_TOPIC_FORMAT = "time/market/%s";

    static final String USER_TOPIC_PREFIX = "time/user/";
    static final String AUCTION_TOPIC_PREFIX = "time/auction/";
    static final String MARKET_TOPIC_PREFIX = "time/market/";

    private TopicConstants() {
    }
}
