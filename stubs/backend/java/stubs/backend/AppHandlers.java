// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * App-level endpoints (AppApi, server time) plus the helper paths the app reaches outside the API:
 * web pages, stored files, and a Qiniu-compatible form upload.
 */
final class AppHandlers {
    private static final Set<String> PUSH_CHANNELS = new HashSet<String>(Arrays.asList("baidu", "xiaomi", "huawei"));

    private final BackendServer server;
    private final State state;

    AppHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "servers", new BackendServer.Handler() {
            public Object handle(Req r) { return servers(r); }
        });
        server.route("GET", "servers/iplist", new BackendServer.Handler() {
            public Object handle(Req r) { return iplist(); }
        });
        server.route("GET", "hotfix", new BackendServer.Handler() {
            public Object handle(Req r) { return hotfix(r); }
        });
        server.route("GET", "upgrade", new BackendServer.Handler() {
            public Object handle(Req r) { return upgrade(r); }
        });
        server.route("POST", "device", new BackendServer.Handler() {
            public Object handle(Req r) { return device(r); }
        });
        server.route("GET", "server/timestamp", new BackendServer.Handler() {
            public Object handle(Req r) {
                JsonObject d = new JsonObject();
                d.addProperty("timestamp", System.currentTimeMillis());
                return d;
            }
        });
        server.route("POST", "resource/token", new BackendServer.Handler() {
            public Object handle(Req r) throws Exception { return qiniuToken(r); }
        });
        BackendServer.Handler upload = new BackendServer.Handler() {
            public Object handle(Req r) throws Exception { return qiniuUpload(r); }
        };
        server.route("POST", "/", upload);
        server.route("POST", "/qiniu/upload", upload);
        server.route("GET", "/files/{*key}", new BackendServer.Handler() {
            public Object handle(Req r) { return file(r); }
        });
        server.route("GET", "/pages/{page}", new BackendServer.Handler() {
            public Object handle(Req r) { return page(r); }
        });
    }

    // ------------------------------------------------------------------ config

    /** ServersResult: the seed "servers" object ("/pages/..." and "/files/..." become absolute on the way out). */
    private JsonElement servers(Req r) {
        return state.object("servers").deepCopy();
    }

    /** Makes "/files/..." and "/pages/..." strings (seeded links to this server) absolute against the request host. */
    static JsonElement absolutise(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : o.entrySet()) m.setValue(absolutise(m.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolutise(a.get(i), base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/pages/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    private JsonElement iplist() {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("iplist")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("host", State.str(o, "host"));
            // the first entry is this stand-in's broker, on the port it really listens on
            item.addProperty("port", list.size() == 0 ? String.valueOf(server.broker.port()) : State.str(o, "port"));
            list.add(item);
        }
        d.add("im_server_list", list);
        return d;
    }

    /** HotfixResult: the seed "hotfix" entry for this version/device, md5 computed from the stored patch file. */
    private JsonElement hotfix(Req r) {
        int version = r.intParam("version", -1);
        String device = r.param("device");
        JsonObject d = new JsonObject();
        d.addProperty("md5", "");
        d.addProperty("url", "");
        for (JsonElement e : state.list("hotfix")) {
            JsonObject h = e.getAsJsonObject();
            if (!String.valueOf(version).equals(State.str(h, "version"))) continue;
            String dev = State.str(h, "device");
            if (dev != null && device != null && !dev.equalsIgnoreCase(device)) continue;
            State.StoredFile f = state.files.get(State.str(h, "file"));
            if (f == null) continue;
            d.addProperty("md5", State.md5Hex(f.bytes));
            d.addProperty("url", "/files/" + f.key);
        }
        return d;
    }

    /** The app build number if the request carries one (query/form or header), else -1. */
    static int clientVersion(Req r) {
        String[] names = {"version_code", "versionCode", "app_version_code", "version"};
        for (String n : names) {
            String v = r.param(n);
            if (v == null) v = r.header(n.replace('_', '-'));
            if (v == null) v = r.header(n);
            if (v != null) {
                try {
                    return Integer.parseInt(v.trim());
                } catch (NumberFormatException ignored) {
                    // not a build number
                }
            }
        }
        return -1;
    }

    /** common.force_upgrade: the client's build is known and below upgrade.min_version_code. */
    static boolean forceUpgrade(State state, Req r) {
        if (r.path.endsWith("/hotfix")) return false; // there "version" is the patch base, not a request for upgrade
        int v = clientVersion(r);
        String min = State.str(state.object("upgrade"), "min_version_code");
        return v >= 0 && min != null && v < Integer.parseInt(min);
    }

    /** UpgradeResponse: is_upgrade when the client's build is below the seed's latest build. */
    private JsonElement upgrade(Req r) {
        JsonObject up = state.object("upgrade");
        int v = clientVersion(r);
        int latest = Integer.parseInt(State.str(up, "latest_version_code", "0"));
        boolean newer = v >= 0 && v < latest;
        boolean forced = forceUpgrade(state, r);
        JsonObject d = new JsonObject();
        d.addProperty("is_upgrade", newer ? 1 : 0);
        d.addProperty("is_alert", newer && (forced || State.flag(up.get("alert"))) ? 1 : 0);
        String url = State.str(up, "url", "");
        d.addProperty("url", newer ? url : "");
        d.addProperty("message", newer ? State.str(up, "message", "") + " (" + State.str(up, "latest_version", String.valueOf(latest)) + ")" : "");
        return d;
    }

    /** Push-device registration, kept in collection "devices" (one entry per apns_token). */
    private Object device(Req r) {
        JsonObject u = r.user(state);
        String uid = r.param("uid");
        if (uid != null && !uid.equals(State.str(u, "uid"))) {
            throw new Req.ApiException(Req.Errors.BAD_PARAM, "uid does not match the signed-in user");
        }
        String token = r.require("apns_token");
        String channel = r.require("push_channel");
        if (!PUSH_CHANNELS.contains(channel)) {
            throw new Req.ApiException(Req.Errors.BAD_PARAM, "Unknown push_channel: " + channel);
        }
        JsonArray devices = state.list("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (token.equals(State.str(devices.get(i).getAsJsonObject(), "apns_token"))) devices.remove(i);
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", State.str(u, "uid"));
        d.addProperty("apns_token", token);
        d.addProperty("push_channel", channel);
        d.addProperty("created_at", System.currentTimeMillis() / 1000);
        devices.add(d);
        return null;
    }

    // ------------------------------------------------------------------ Qiniu

    private JsonObject qiniuConfig() {
        return state.object("qiniu");
    }

    /** QiniuTokenResult: {@code <ak>:<base64url(hmac-sha1(sk, policy))>:<base64url(policy json)>}. */
    private JsonElement qiniuToken(Req r) throws Exception {
        String bucket = r.require("bucket");
        JsonObject cfg = qiniuConfig();
        boolean known = false;
        for (JsonElement b : cfg.has("buckets") ? cfg.getAsJsonArray("buckets") : new JsonArray()) {
            if (bucket.equals(b.getAsString())) known = true;
        }
        if (!known) throw new Req.ApiException(Req.Errors.BAD_BUCKET, "Unknown bucket: " + bucket);
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        long ttl = Long.parseLong(State.str(cfg, "token_ttl_seconds", "3600"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + ttl);
        String returnBody = r.param("return_body");
        if (returnBody != null) {
            try {
                if (!new JsonParser().parse(returnBody).isJsonObject()) throw new IllegalArgumentException();
            } catch (RuntimeException e) {
                throw new Req.ApiException(Req.Errors.BAD_PARAM, "return_body must be a JSON object");
            }
            policy.addProperty("returnBody", returnBody);
        }
        if (r.session != null) policy.addProperty("endUser", r.session.uid);
        String encoded = b64url(BackendServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        String token = State.str(cfg, "access_key") + ":" + b64url(hmacSha1(State.str(cfg, "secret_key"), encoded)) + ":" + encoded;
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("domain", r.host + "/files");
        return d;
    }

    /**
     * Qiniu form upload (multipart: token, key, file, optional x:vars). Answers like Qiniu: HTTP 200
     * with the policy's returnBody filled in (always with key and hash), or an {"error":...} status.
     */
    private Object qiniuUpload(Req r) throws Exception {
        String token = r.param("token");
        if (token == null) return qiniuError(401, "token not specified");
        String[] t = token.split(":");
        JsonObject cfg = qiniuConfig();
        if (t.length != 3 || !t[0].equals(State.str(cfg, "access_key"))
                || !t[1].equals(b64url(hmacSha1(State.str(cfg, "secret_key"), t[2])))) {
            return qiniuError(401, "bad token");
        }
        JsonObject policy;
        try {
            policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return qiniuError(401, "bad token");
        }
        if (Long.parseLong(State.str(policy, "deadline", "0")) < System.currentTimeMillis() / 1000) {
            return qiniuError(401, "expired token");
        }
        Req.Part file = r.files.get("file");
        if (file == null) return qiniuError(400, "file is empty");
        String scope = State.str(policy, "scope", "");
        String bucket = scope.contains(":") ? scope.substring(0, scope.indexOf(':')) : scope;
        String hash = State.qetag(file.bytes);
        String key = r.param("key");
        if (key == null) key = scope.contains(":") ? scope.substring(scope.indexOf(':') + 1) : hash;
        if (scope.contains(":") && !key.equals(scope.substring(scope.indexOf(':') + 1))) {
            return qiniuError(403, "key doesn't match with scope");
        }
        State.StoredFile old = state.files.get(key);
        if (old != null && !old.hash.equals(hash)) return qiniuError(614, "file exists");
        String mime = file.contentType == null || file.contentType.isEmpty() ? "application/octet-stream" : file.contentType;
        state.files.put(key, new State.StoredFile(key, bucket, mime, file.bytes, hash));

        int[] size = imageSize(file.bytes);
        JsonObject out;
        String template = State.str(policy, "returnBody");
        if (template != null) {
            out = (JsonObject) fill(new JsonParser().parse(template), r, bucket, key, hash, file, mime, size);
        } else {
            out = new JsonObject();
        }
        if (!out.has("key")) out.addProperty("key", key);
        if (!out.has("hash")) out.addProperty("hash", hash);
        // Every upload answer here gets a "domain" field when the returnBody template lacks one,
        // whereas Qiniu's default answer without a returnBody carries only hash and key.
        if (!out.has("domain")) out.addProperty("domain", r.host + "/files");
        Req.Reply reply = Req.Reply.raw(200, "application/json", BackendServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        reply.headers.put("X-Reqid", state.randomHex(8));
        return reply;
    }

    private static final Pattern VAR = Pattern.compile("\\$\\(([^)]+)\\)|\\$\\{([^}]+)\\}");

    /** Replaces $(var) / ${var} magic variables in every string of a returnBody template. */
    private JsonElement fill(JsonElement e, Req r, String bucket, String key, String hash, Req.Part file, String mime, int[] size) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : o.entrySet()) m.setValue(fill(m.getValue(), r, bucket, key, hash, file, mime, size));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, fill(a.get(i), r, bucket, key, hash, file, mime, size));
            return a;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        Matcher m = VAR.matcher(e.getAsString());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String var = m.group(1) != null ? m.group(1) : m.group(2);
            String v;
            if (var.equals("bucket")) v = bucket;
            else if (var.equals("key")) v = key;
            else if (var.equals("etag") || var.equals("hash")) v = hash;
            else if (var.equals("fsize")) v = String.valueOf(file.bytes.length);
            else if (var.equals("mimeType")) v = mime;
            else if (var.equals("fname")) v = file.filename == null ? "" : file.filename;
            else if (var.equals("endUser")) v = r.session == null ? "" : r.session.uid;
            else if (var.equals("imageInfo.width")) v = size == null ? "" : String.valueOf(size[0]);
            else if (var.equals("imageInfo.height")) v = size == null ? "" : String.valueOf(size[1]);
            else if (var.startsWith("x:")) v = r.params.containsKey(var) ? r.params.get(var) : "";
            else v = ""; // avinfo.* and others: not computed here
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return new JsonPrimitive(sb.toString());
    }

    private static int[] imageSize(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            return img == null ? null : new int[] {img.getWidth(), img.getHeight()};
        } catch (Exception | Error e) {
            return null;
        }
    }

    private Req.Reply qiniuError(int status, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        Req.Reply reply = Req.Reply.raw(status, "application/json", BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        reply.headers.put("X-Reqid", state.randomHex(8));
        return reply;
    }

    static String b64url(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static byte[] hmacSha1(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ files and pages

    private Object file(Req r) {
        State.StoredFile f = state.files.get(r.pathParams.get("key"));
        if (f == null) return Req.Reply.raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        Req.Reply reply = Req.Reply.raw(200, f.contentType, f.bytes);
        reply.headers.put("ETag", "\"" + f.hash + "\"");
        return reply;
    }

    /** Web pages named in "servers" (seed "pages": name -> {title, body}) at /pages/<name>.html. */
    private Object page(Req r) {
        String name = r.pathParams.get("page");
        if (name.endsWith(".html")) name = name.substring(0, name.length() - 5);
        JsonElement p = state.object("pages").get(name);
        if (p == null || !p.isJsonObject()) {
            return Req.Reply.raw(404, "text/html; charset=utf-8", "<html><body>Page not found</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String title = escape(State.str(p.getAsJsonObject(), "title", name));
        String body = State.str(p.getAsJsonObject(), "body", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return Req.Reply.raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
