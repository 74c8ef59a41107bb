// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP server and router. The app's base URL is {@code http://127.0.0.1:<port>/v1/time/}: relative
 * API paths are served under {@link #PREFIX}, the interfaces' {@code /v2/time/...} paths and the
 * helper paths (Qiniu upload, files, pages) at the root. Every API answer is the §1.3 envelope.
 */
public final class BackendServer {
    public static final String PREFIX = "/v1/time/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A route handler: returns the {@code data} value (JsonElement), a {@link Req.Reply}, or null. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;  // pattern segments; "{x}" binds one, "{*x}" binds the rest
        final boolean absolute;   // pattern is matched against the full path (not under PREFIX)
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.absolute = pattern.startsWith("/");
            String p = absolute ? pattern.substring(1) : pattern;
            this.segments = p.isEmpty() ? new String[0] : p.split("/");
            this.handler = handler;
        }

        boolean match(String path, Map<String, String> out) {
            String[] parts = path.isEmpty() ? new String[0] : path.split("/", -1);
            int i = 0;
            for (; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{*")) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < parts.length; j++) rest.append(j > i ? "/" : "").append(parts[j]);
                    if (rest.length() == 0) return false;
                    out.put(s.substring(2, s.length() - 1), rest.toString());
                    return true;
                }
                if (i >= parts.length) return false;
                if (s.startsWith("{")) {
                    if (parts[i].isEmpty()) return false;
                    out.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return false;
                }
            }
            return i == parts.length;
        }
    }

    final State state;
    /** The IM broker: on the port of the seed's first iplist entry, or any free port with an HTTP port of 0. */
    final Broker broker;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<Route>();

    private BackendServer(State state, int port) throws IOException {
        this.state = state;
        broker = Broker.start(port == 0 || state.list("iplist").size() == 0 ? 0 : Integer.parseInt(State.str(state.list("iplist").get(0).getAsJsonObject(), "port")));
        new AppHandlers(this).register();
        new AccountHandlers(this).register();
        new HomeHandlers(this).register();
        new ProductHandlers(this).register();
        new ExchangeHandlers(this).register();
        new AuctionHandlers(this).register();
        new ChatHandlers(this).register();
        new MarketHandlers(this).register();
        new FleaHandlers(this).register();
        new WalletHandlers(this).register();
        new StarHandlers(this).register();
        new UserHandlers(this).register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                dispatch(ex);
            }
        });
        server.start();
        broker.base = "http://127.0.0.1:" + port();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) seeded from {@link State#seedPath()}. */
    public static BackendServer start(int port) {
        return start(port, State.seedPath());
    }

    /** Starts a server on 127.0.0.1 seeded from the given seed file. */
    public static BackendServer start(int port, String seedPath) {
        try {
            return new BackendServer(State.load(seedPath), port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start backend: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL the app uses, e.g. http://127.0.0.1:8080/v1/time/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        broker.stop();
    }

    /** Last SMS/email code the server generated for a mobile number or email address (null if none). */
    public String lastCode(String mobileOrEmail) {
        synchronized (state) {
            return state.lastCode(mobileOrEmail);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + s.port() + " (API base " + s.baseUrl() + ")");
        System.out.println("[backend] MQTT broker on ssl://127.0.0.1:" + s.broker.port() + ", trust store " + Broker.trustStorePath()
                + " (password " + Broker.TRUST_PASSWORD + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing

    void route(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Req r = null;
        Req.Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
            r = new Req(ex.getRequestMethod().toUpperCase(), decode(path), host);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseQuery(ex.getRequestURI().getRawQuery(), r);
            parseBody(ex, r);
            reply = run(r);
        } catch (Req.ApiException e) {
            reply = errorReply(e, r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = errorReply(new Req.ApiException(500, "Server error: " + e, 500), r);
        }
        send(ex, reply);
    }

    private Req.Reply run(Req r) throws Exception {
        String rel = r.path.startsWith(PREFIX) ? r.path.substring(PREFIX.length()) : null;
        boolean pathKnown = false;
        for (Route route : routes) {
            String target = route.absolute ? r.path.substring(1) : rel;
            if (target == null) continue;
            r.pathParams.clear();
            if (!route.match(target, r.pathParams)) continue;
            pathKnown = true;
            if (!route.method.equals(r.method) && !(route.method.equals("GET") && r.method.equals("HEAD"))) continue;
            synchronized (state) {
                resolveSession(r);
                Biz.settle(state);
                Object out = route.handler.handle(r);
                Req.Reply reply = out instanceof Req.Reply ? (Req.Reply) out : Req.Reply.data((JsonElement) out);
                if (reply.data != null) reply.data = AppHandlers.absolutise(reply.data.deepCopy(), r.baseUrl());
                if (reply.raw == null) addCommon(reply, r);
                return reply;
            }
        }
        if (pathKnown) throw new Req.ApiException(405, "Method " + r.method + " not allowed for " + r.path, 405);
        throw new Req.ApiException(Req.Errors.NOT_FOUND, "No such endpoint: " + r.method + " " + r.path, 404);
    }

    /** Token from header {@code token} (or param {@code token}); secret from header {@code secret} must match when sent. */
    private void resolveSession(Req r) {
        String token = r.header("token");
        if (token == null || token.trim().isEmpty()) token = r.param("token");
        if (token == null || token.trim().isEmpty()) return;
        State.Session s = state.sessions.get(token.trim());
        String secret = r.header("secret");
        if (s == null || (secret != null && !secret.trim().isEmpty() && !secret.trim().equals(s.secret))
                || state.userById(s.uid) == null) {
            r.badToken = true;
            return;
        }
        r.session = s;
    }

    private void addCommon(Req.Reply reply, Req r) {
        if (r.session == null) return;
        JsonObject u = state.userById(r.session.uid);
        if (u == null) return;
        JsonObject common = state.common(u);
        common.addProperty("force_upgrade", AppHandlers.forceUpgrade(state, r) ? 1 : 0);
        reply.top.put("common", common);
    }

    private Req.Reply errorReply(Req.ApiException e, Req r) {
        Req.Reply reply = new Req.Reply();
        reply.status = e.httpStatus;
        reply.errorCode = e.code;
        reply.message = e.getMessage() == null ? "" : e.getMessage();
        reply.top.putAll(e.top);
        if (e.data != null) reply.data = r == null ? e.data : AppHandlers.absolutise(e.data.deepCopy(), r.baseUrl());
        if (r != null && e.httpStatus == 200) {
            try {
                synchronized (state) {
                    addCommon(reply, r);
                }
            } catch (RuntimeException ignored) {
                // no common on a broken request
            }
        }
        return reply;
    }

    private void send(HttpExchange ex, Req.Reply reply) throws IOException {
        byte[] body;
        String ct;
        if (reply.raw != null) {
            body = reply.raw;
            ct = reply.contentType;
        } else {
            JsonObject env = new JsonObject();
            env.addProperty("error_code", reply.errorCode);
            env.addProperty("message", reply.message == null ? "" : reply.message);
            for (Map.Entry<String, JsonElement> e : reply.top.entrySet()) env.add(e.getKey(), e.getValue());
            if (reply.data != null) env.add("data", reply.data);
            body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            ct = "application/json; charset=utf-8";
        }
        Headers h = ex.getResponseHeaders();
        if (ct != null) h.set("Content-Type", ct);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) h.set(e.getKey(), e.getValue());
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : body.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    // ------------------------------------------------------------------ request parsing

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseQuery(String raw, Req r) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.params.put(k, v);
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String lct = ct == null ? "" : ct.toLowerCase();
        if (lct.startsWith("multipart/")) {
            parseMultipart(body, ct, r);
        } else if (lct.startsWith("application/x-www-form-urlencoded") || (ct == null && !"GET".equals(r.method))) {
            parseQuery(new String(body, StandardCharsets.UTF_8).trim(), r);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) throw new Req.ApiException(Req.Errors.BAD_PARAM, "multipart body without boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            else if (start < body.length && body[start] == '\n') start += 1;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            addPart(body, start, end, r);
            pos = next;
        }
    }

    private static void addPart(byte[] body, int start, int end, Req r) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int hEnd = indexOf(body, sep, start);
        int dataStart;
        if (hEnd < 0 || hEnd > end) {
            hEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > end) return;
            dataStart = hEnd + 2;
        } else {
            dataStart = hEnd + 4;
        }
        String headerText = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
        String name = null, filename = null, type = null;
        for (String line : headerText.split("\r?\n")) {
            int c = line.indexOf(':');
            if (c < 0) continue;
            String hn = line.substring(0, c).trim().toLowerCase();
            String hv = line.substring(c + 1).trim();
            if (hn.equals("content-disposition")) {
                name = dispositionParam(hv, "name");
                filename = dispositionParam(hv, "filename");
            } else if (hn.equals("content-type")) {
                type = hv;
            }
        }
        if (name == null) return;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) r.files.put(name, new Req.Part(name, filename, type, data));
        else r.params.put(name, new String(data, StandardCharsets.UTF_8));
    }

    private static String dispositionParam(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq < 0 || !p.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = p.substring(eq + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
