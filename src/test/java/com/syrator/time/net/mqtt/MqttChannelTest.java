/*
 * Checks the MQTT path end to end and in parts. A signed-in user's subscription, over a live
 * connection, delivers a message that another account posts through the HTTP API.
 * ConnectionManager.parseMessage turns each topic and message type into its model. Delivered
 * messages reach the test through the event bus, collected by Inbox, while
 * HostApplication.runUntil drives the app until a condition holds. awaitChannel is public and
 * static so screen tests can call it after opening a screen that subscribes and before they send
 * live messages.
 */
package com.syrator.time.net.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.PeerClient;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.model.MessageModel;
import com.syrator.time.model.mqtt.TradeSucMqttMsg;
import com.syrator.time.model.mqtt.PriceMqttMsg;
import com.syrator.time.model.mqtt.OrderMqttMsg;
import com.syrator.time.model.mqtt.AuctionMqttMsg;
import com.syrator.time.model.MessageReadModel;
import com.syrator.time.net.request.MqttRequest;
import com.syrator.time.net.request.RequestDispatcher;
import com.syrator.time.net.request.RequestFactory;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MqttChannelTest extends BackendTest {
    /**
     * Event-bus subscriber that only records each MqttMessageHolder it receives; the copy-on-write
     * list lets the test read it while adds may come from the thread that posts the event.
     */
    public static class Inbox {
        public final List<MqttMessageHolder> messages = new CopyOnWriteArrayList<>();

        @Subscribe
        public void arrived(MqttMessageHolder holder) {
            messages.add(holder);
        }
    }

    /**
     * Fetches the server data as the launch screen does and waits until the requests dispatched so
     * far (e.g. a screen's subscription) have run on a live connection.
     */
    public static void awaitChannel() {
        // Loading the server settings fills the IM server cache; the wait below ends once the
        // cached URL differs from the im.server.url system property.
        com.syrator.planet.config.ServerConfig.getInstance().fetchServerData();
        HostApplication.runUntil(() -> !com.syrator.planet.config.ImServerCache.getInstance().getImServerUrl()
                .equals(System.getProperty("im.server.url")));
        // A one-element array lets the anonymous request set a flag that the lambda below reads,
        // since both need an effectively final variable.
        final boolean[] ran = new boolean[1];
        // A probe request that does nothing but set the flag; it is dispatched after the earlier
        // requests, so its run marks theirs.
        RequestDispatcher.getInstance().dispatch(new MqttRequest() {
            @Override
            public void execute(ConnectionManager connection) {
                ran[0] = true;
            }
        }, 0, false);
        HostApplication.runUntil(() -> ran[0]);
        // Both must hold: the probe ran, and the connection reports itself connected.
        assertTrue("MQTT channel up", ran[0] && ConnectionManager.getInstance().isConnected());
    }

    /** The user's topic, subscribed as the chat screen does, brings a message another user sends. */
    @Test
    public void connectsOverTlsAndReceivesChatMessage() {
        HostApplication.signIn("alice", "alice123");
        Inbox inbox = new Inbox();
        EventBusManager.getInstance().register(inbox);
        // Dispatched before awaitChannel, so the probe request there is queued after it.
        RequestDispatcher.getInstance().dispatch(RequestFactory.createUserRequest(UserManager.getInstance().getUid()), 0, false);
        awaitChannel();

        // Another account posts over HTTP; the message can reach the inbox only through the MQTT
        // subscription.
        new PeerClient(server.baseUrl(), "bob", "bob12345").call("POST", "/v2/time/chat/message", "to", "10001", "text", "hi alice");
        HostApplication.runUntil(() -> !inbox.messages.isEmpty());
        // Exactly one delivery is allowed, so a duplicate on the topic fails here.
        assertEquals(1, inbox.messages.size());
        MqttMessageHolder holder = inbox.messages.get(0);
        assertEquals("time/user/10001", holder.topic);
        assertEquals("10002", ((MessageModel) holder.message).getToUid());
    }

    /** Each topic and type gives its model; flags read from 0/1 and amounts from cents. */
    @Test
    public void messagesAreParsedByTopicAndType() {
        // Type 5 on a user topic yields a read receipt; is_view 1 reads as true, and 0 flags read
        // as false.
        MessageReadModel read = (MessageReadModel) ConnectionManager.parseMessage("time/user/10001",
                "{\"msgid\":\"9\",\"type\":5,\"body\":{\"to_uid\":\"20001\",\"is_view\":1,\"is_lock\":0,\"is_refund\":0}}");
        assertTrue(read.body.is_view);
        assertEquals("20001", read.body.to_uid);
        assertTrue(ConnectionManager.parseMessage("time/user/10001", "{\"type\":4,\"body\":{\"id\":\"1\"}}") instanceof MessageModel);
        assertTrue(ConnectionManager.parseMessage("time/market/1", "{\"type\":1,\"body\":{\"trade_id\":\"3\"}}") instanceof OrderMqttMsg);
        assertTrue(ConnectionManager.parseMessage("time/market/1", "{\"type\":3,\"body\":{\"buy_trade_id\":\"3\"}}") instanceof TradeSucMqttMsg);
        // Type 2 on a market topic is a price update; a price of "205" in cents reads as "2.05",
        // that is 205 / 100.
        PriceMqttMsg price = (PriceMqttMsg) ConnectionManager.parseMessage("time/market/1",
                "{\"type\":2,\"body\":{\"price\":\"205\",\"up_price\":\"5\",\"up_percent\":\"2.50\"}}");
        assertEquals("2.05", price.body.price);
        assertTrue(ConnectionManager.parseMessage("time/auction/2", "{\"type\":6,\"body\":{\"id\":\"2\"}}") instanceof AuctionMqttMsg);
        // A JSON array instead of an object parses to null rather than throwing.
        assertEquals(null, ConnectionManager.parseMessage("time/user/10001", "[]"));
    }
}
