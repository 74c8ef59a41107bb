/*
 * Keeps one MQTT client to the IM broker and drives its lifecycle. connect() reuses the client or
 * builds one for the current server and user, and a failed attempt is retried on a single daemon
 * thread with a doubling delay; once connected, Paho's automatic reconnect takes over. The inner
 * callback resets the retry state, subscribes the remembered topics again after a reconnect, then
 * notifies the event bus and the one ConnectionListener. subscribe and unsubscribe block for up to
 * 30 s and keep the topic map used for that resubscription, while disconnect clears the map and
 * closes the client. Arriving payloads are decoded and mapped to message classes by parseMessage.
 */
package com.syrator.time.net.mqtt;

import android.net.Uri;
import android.text.TextUtils;

import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.log.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrator.planet.config.ImServerCache;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.event.mqtt.ConnectionHolder;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.event.mqtt.RetryConnectionHolder;
import com.syrator.time.model.MessageModel;
import com.syrator.time.model.MessageReadModel;
import com.syrator.time.model.MqttMsgModel;
import com.syrator.time.model.mqtt.AuctionMqttMsg;
import com.syrator.time.model.mqtt.OrderMqttMsg;
import com.syrator.time.model.mqtt.PriceMqttMsg;
import com.syrator.time.model.mqtt.TradeSucMqttMsg;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The one MQTT connection of the app (Paho client). The broker is the first IM server of the
 * servers/iplist answer (ImServerCache), or its fallback address. Arriving messages are parsed by topic and
 * type and posted as MqttMessageHolder events; the connection state is posted as ConnectionHolder
 * (up) and RetryConnectionHolder (lost, retrying).
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    /**
     * Payloads are decoded as UTF-8 whatever the device's default charset is.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Retry waits go 2 s, 4 s, 8 s, 16 s, 32 s, then stay at 60 s; a successful connect sets them
     * back to 2 s.
     */
    private static final long MAX_RETRY_DELAY_MILLIS = 60_000;
    private static final long FIRST_RETRY_DELAY_MILLIS = 2_000;

    /**
     * Told when the connection is (again) up, e.g. RequestDispatcher, which then runs the requests
     * waiting for it.
     */
    public interface ConnectionListener {
        void onConnected();
    }

    /**
     * Created on first use by getInstance, under the class lock.
     */
    private static ConnectionManager instance;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The same callback is set on every client created, so events from any client go through one
     * handler.
     */
    private final ConnectionCallback callback = new ConnectionCallback();
    /**
     * A single daemon thread runs the scheduled reconnects, so two retries never run at once and
     * the thread never keeps the process alive.
     */
    private final ScheduledExecutorService retryExecutor;
    /** Subscribed topics and their QoS, subscribed again after a reconnect. */
    private final Map<String, Integer> topics = new LinkedHashMap<>();

    /**
     * Replaced when the broker address changes and set to null by disconnect; isConnected,
     * requireClient and the callback read it without the lock.
     */
    private MqttAsyncClient client;
    /**
     * True from the start of a connect until its success, failure or connectComplete; while it is
     * true, connect() starts no second attempt.
     */
    private boolean connecting;
    private long retryDelay = FIRST_RETRY_DELAY_MILLIS;
    /**
     * Kept so that disconnect can cancel a retry that has not run yet.
     */
    private ScheduledFuture<?> pendingRetry;
    /**
     * At most one listener; setting another replaces the previous one.
     */
    private ConnectionListener listener;

    private ConnectionManager() {
        retryExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "mqtt-connection");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        MqttAsyncClient current = client;
        // The field is read once into a local, so a concurrent disconnect cannot set it to null
        // between the null check and the call.
        return current != null && current.isConnected();
    }

    /**
     * Starts connecting unless the connection is up or on its way.
     *
     * @return false when no broker is known, so nothing was started
     */
    public synchronized boolean connect() {
        // True here as well: an attempt already under way counts as started.
        if (isConnected() || connecting) {
            return true;
        }
        // The address is read again on each call, so a changed IM server takes effect at the next
        // connect.
        String serverUri = ImServerCache.getInstance().getImServerUrl();
        if (!isUsableServer(serverUri)) {
            Logger.withTag(TAG).warn("no usable IM server (%s), not connecting", serverUri);
            return false;
        }
        try {
            // The client is reused only while the broker address stays the same; otherwise the old
            // one is forcibly closed and a new one is built with a fresh in-memory store. The
            // client id is fixed at the moment the client is built.
            if (client == null || !serverUri.equals(client.getServerURI())) {
                closeClient();
                client = new MqttAsyncClient(serverUri, createClientId(), new MemoryPersistence());
                client.setCallback(callback);
            }
            connecting = true;
            // Kept so that a failure reported by a client that has since been replaced, or dropped
            // by disconnect, is ignored rather than scheduling a retry.
            final MqttAsyncClient attempt = client;
            client.connect(createOptions(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // The reset is done under the lock, because connect and scheduleRetry read and
                    // change the same fields.
                    synchronized (ConnectionManager.this) {
                        connecting = false;
                        retryDelay = FIRST_RETRY_DELAY_MILLIS;
                    }
                    // connectComplete (the callback) reports the connection up.
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    synchronized (ConnectionManager.this) {
                        if (client != attempt) {
                            return;
                        }
                        connecting = false;
                    }
                    Logger.withTag(TAG).warn("connect fail: %s", String.valueOf(exception));
                    // Called after the lock is released; scheduleRetry takes the lock itself.
                    scheduleRetry();
                }
            });
            return true;
        } catch (MqttException e) {
            // Building or starting the client threw. This counts as a failed attempt: it is
            // retried with backoff, and true is still returned because a retry is now pending.
            connecting = false;
            Logger.withTag(TAG).warn("connect error: %s", e.toString());
            scheduleRetry();
            return true;
        }
    }

    /**
     * Closes the connection (e.g. on logout); topics are forgotten.
     */
    public void disconnect() {
        MqttAsyncClient old;
        synchronized (this) {
            synchronized (topics) {
                // The locks are always taken as this, then topics; no method here takes them the
                // other way round.
                topics.clear();
            }
            if (pendingRetry != null) {
                // A retry that has not started yet will not run.
                pendingRetry.cancel(false);
                pendingRetry = null;
            }
            old = client;
            client = null;
            connecting = false;
        }
        // Closed outside the lock: a connect under way delivers its answer first, and the
        // callbacks that deliver it take this lock.
        close(old);
    }

    public void subscribe(String topic, int qos) throws MqttException {
        MqttAsyncClient current = requireClient();
        // Blocks the calling thread for up to 30 s waiting for the broker's answer. The topic is
        // remembered only after that wait returns, so a subscribe that throws is not repeated
        // after a reconnect.
        current.subscribe(topic, qos).waitForCompletion(TimeUnit.SECONDS.toMillis(30));
        synchronized (topics) {
            topics.put(topic, qos);
        }
    }

    public void unsubscribe(String topic) throws MqttException {
        synchronized (topics) {
            // The topic is forgotten before the request is made, so even when the client is down
            // or the unsubscribe throws, the topic is not subscribed again on the next reconnect.
            topics.remove(topic);
        }
        MqttAsyncClient current = requireClient();
        current.unsubscribe(topic).waitForCompletion(TimeUnit.SECONDS.toMillis(30));
    }

    private MqttAsyncClient requireClient() throws MqttException {
        MqttAsyncClient current = client;
        if (current == null || !current.isConnected()) {
            // The standard not-connected reason code lets RequestDispatcher catch an
            // MqttException, see that the connection is down, and queue the request.
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return current;
    }

    private void closeClient() {
        // Only called from connect, which holds the lock.
        close(client);
        client = null;
        connecting = false;
    }

    private static void close(MqttAsyncClient old) {
        if (old != null) {
            try {
                // Forcibly disconnects first, then closes to free the client. An error in either
                // step is logged and does not stop the other step.
                old.disconnectForcibly();
            } catch (MqttException e) {
                Logger.withTag(TAG).warn("disconnect error: %s", e.toString());
            }
            try {
                old.close();
            } catch (MqttException e) {
                Logger.withTag(TAG).warn("close error: %s", e.toString());
            }
        }
    }

    /** Tries again later, waiting twice as long after each failure (up to a minute). */
    private synchronized void scheduleRetry() {
        long delay = retryDelay;
        // Example: with retryDelay at 16 s this retry waits 16 s and the next one 32 s; after that
        // the next becomes min(64 s, 60 s) = 60 s.
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_DELAY_MILLIS);
        // Listeners are told "retrying" at every scheduled retry, not only when an established
        // connection is lost.
        EventBusManager.getInstance().post(new RetryConnectionHolder(callback));
        pendingRetry = retryExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // connect() checks the state again, so a retry that finds the connection up or
                // already connecting does nothing.
                connect();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private MqttConnectOptions createOptions() {
        MqttConnectOptions options = new MqttConnectOptions();
        String uid = UserManager.getInstance().getUid();
        // A known user keeps its session (and subscriptions) on the broker across reconnects.
        options.setCleanSession(TextUtils.isEmpty(uid));
        options.setAutomaticReconnect(true);
        // The timeout (15) and keep-alive (60) are in seconds: the client waits that long for a
        // connect answer, and the keep-alive sets how often an idle connection is pinged.
        options.setConnectionTimeout(15);
        options.setKeepAliveInterval(60);
        if (!TextUtils.isEmpty(uid)) {
            // The uid is the user name and the login token the password; an anonymous connect
            // sends neither.
            options.setUserName(uid);
            String token = UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                options.setPassword(token.toCharArray());
            }
        }
        return options;
    }

    private String createClientId() {
        String uid = UserManager.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            // Without a user, a random Paho id is used, so each new client is a separate broker
            // session.
            return MqttAsyncClient.generateClientId();
        }
        // Example: uid 42 with device id abc gives android_42_abc; without a device id it gives
        // android_42.
        return "android_" + uid + (TextUtils.isEmpty(AppConfig.deviceId) ? "" : "_" + AppConfig.deviceId);
    }

    /**
     * A server address is usable when it parses to a host and a port.
     */
    static boolean isUsableServer(String serverUri) {
        if (TextUtils.isEmpty(serverUri)) {
            return false;
        }
        Uri uri = Uri.parse(serverUri);
        String host = uri.getHost();
        // Example: a tcp address with a host and port 1883 passes; the same address without a port
        // gives getPort() -1 and is rejected, and text with no scheme has a null host and is
        // rejected too.
        return !TextUtils.isEmpty(host) && uri.getPort() > 0;
    }

    /**
     * Reads one message: the kind comes from the topic (auction, market, user) and the envelope's
     * type.
     */
    static MqttMsgModel<?> parseMessage(String topic, String json) {
        // JsonParser throws on text that is not JSON; messageArrived catches this and drops the
        // message.
        JsonElement element = new JsonParser().parse(json);
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        // A missing or null type counts as 0, which on a non-market, non-auction topic falls
        // through to the plain MqttMsgModel.
        int type = object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsInt() : 0;
        Class<? extends MqttMsgModel> modelClass;
        if (topic.startsWith(TopicConstants.AUCTION_TOPIC_PREFIX)) {
            // Auction topics always map to AuctionMqttMsg, whatever the type.
            modelClass = AuctionMqttMsg.class;
        } else if (topic.startsWith(TopicConstants.MARKET_TOPIC_PREFIX)) {
            JsonElement body = object.get("body");
            if (type == 1) {
                modelClass = OrderMqttMsg.class;
            } else if (type == 3) {
                modelClass = TradeSucMqttMsg.class;
            } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has("price")) {
                modelClass = PriceMqttMsg.class;
            } else {
                modelClass = MqttMsgModel.class;
            }
        } else if (type == 4) {
            modelClass = MessageModel.class;
        } else if (type == 5) {
            modelClass = MessageReadModel.class;
        } else {
            modelClass = MqttMsgModel.class;
        }
        // Gson fills the chosen class from the tree already parsed, so the text is not parsed
        // twice.
        return GsonHolder.getGson().fromJson(object, modelClass);
    }

    /**
     * The Paho callback of the connection: reports it up or lost and delivers the messages.
     */
    public class ConnectionCallback implements MqttCallbackExtended {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Logger.withTag(TAG).debug("connected to %s (reconnect %b)", serverURI, reconnect);
            synchronized (ConnectionManager.this) {
                // The reset is repeated here because automatic reconnects never pass through
                // connect() and its onSuccess.
                connecting = false;
                retryDelay = FIRST_RETRY_DELAY_MILLIS;
            }
            MqttAsyncClient current = client;
            if (current == null) {
                // a client closed by disconnect() while its connect was under way
                return;
            }
            // After an automatic reconnect each remembered topic is subscribed again without
            // waiting for the answer. A copy of the map is used, so subscribe and unsubscribe on
            // other threads can change it meanwhile.
            if (reconnect) {
                Map<String, Integer> again;
                synchronized (topics) {
                    again = new LinkedHashMap<>(topics);
                }
                for (Map.Entry<String, Integer> entry : again.entrySet()) {
                    try {
                        current.subscribe(entry.getKey(), entry.getValue());
                    } catch (MqttException e) {
                        Logger.withTag(TAG).warn("subscribe %s again failed: %s", entry.getKey(), e.toString());
                    }
                }
            }
            // The event bus is told first, then the listener, which makes RequestDispatcher run
            // the requests waiting for the connection.
            EventBusManager.getInstance().post(new ConnectionHolder(this));
            ConnectionListener connectionListener = listener;
            if (connectionListener != null) {
                connectionListener.onConnected();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // The client reconnects by itself (automatic reconnect).
            Logger.withTag(TAG).warn("connection lost: %s", String.valueOf(cause));
            EventBusManager.getInstance().post(new RetryConnectionHolder(this));
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // The whole payload is decoded before parsing; a failure in parsing or mapping is
            // caught below.
            String json = new String(message.getPayload(), UTF8);
            try {
                MqttMsgModel<?> model = parseMessage(topic, json);
                if (model != null) {
                    EventBusManager.getInstance().post(new MqttMessageHolder(topic, model));
                }
            } catch (RuntimeException e) {
                // A malformed message is dropped; it must not break the connection.
                Logger.withTag(TAG).warn("bad message on %s: %s", topic, e.toString());
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
