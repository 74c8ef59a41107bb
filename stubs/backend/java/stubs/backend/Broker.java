// Stand-in for the app's MQTT server (which can't be had here): the served Moquette broker, run with the backend's stand-in.
package stubs.backend;

import com.google.gson.JsonElement;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.SslContextBuilder;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

/**
 * The IM broker the app's ConnectionManager reaches at {@code ssl://<host>:<port>} of servers/iplist:
 * MQTT over TLS on 127.0.0.1, with a key pair and self-signed certificate made when the JVM first
 * starts one. The app trusts the host's default trust store, so the certificate is written to a
 * trust store file that the JVM's {@code javax.net.ssl.trustStore} names (set here when the host
 * has none; a host in another JVM passes the printed path). The backend publishes its state
 * changes as the app's MQTT envelope {msgid, time (ms), type, body}.
 */
final class Broker {
    static final String TRUST_PASSWORD = "changeit";

    private static KeyPair keyPair;
    private static X509Certificate certificate;
    private static File trustStore;

    private final Server server = new Server();
    private long sequence;
    /** The backend's address, for the links to its files in the messages. */
    String base = "";

    private Broker(int port) throws Exception {
        makeKey();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "disabled");
        p.setProperty("ssl_port", String.valueOf(port));
        p.setProperty("persistence_enabled", "false");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(p), Collections.emptyList(),
                () -> {
                    try {
                        return SslContextBuilder.forServer(keyPair.getPrivate(), certificate).build();
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }, null, null);
    }

    /** Starts a broker on 127.0.0.1 (port 0 = any free port). */
    static Broker start(int port) {
        try {
            return new Broker(port);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the MQTT broker: " + e.getMessage(), e);
        }
    }

    int port() {
        return server.getSslPort();
    }

    static String trustStorePath() {
        return trustStore.getAbsolutePath();
    }

    void stop() {
        server.stopServer();
    }

    /** Sends one message (the envelope) to the subscribers of the topic. */
    void publish(String topic, JsonElement message) {
        byte[] payload = BackendServer.GSON.toJson(AppHandlers.absolutise(message.deepCopy(), base)).getBytes(StandardCharsets.UTF_8);
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(payload)).build(), "backend");
    }

    /** Sends one message of the type with this body; msgid null = a new one. */
    void publish(String topic, int type, String msgid, JsonElement body) {
        publish(topic, Biz.obj("msgid", msgid == null ? "srv-" + (++sequence) : msgid, "time", System.currentTimeMillis(), "type", type, "body", body));
    }

    private static synchronized void makeKey() throws Exception {
        if (keyPair != null) return;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        long now = System.currentTimeMillis();
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now - 86400000L), new Date(now + 365 * 86400000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("broker", cert);
        File file = File.createTempFile("broker-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, TRUST_PASSWORD.toCharArray());
        }
        keyPair = pair;
        certificate = cert;
        trustStore = file;
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        }
    }
}
