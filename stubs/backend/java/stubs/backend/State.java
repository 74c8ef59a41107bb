// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory server state, seeded from seed.json. Every top-level array of the seed becomes a named
 * collection ({@link #list}) and every top-level object a named settings object ({@link #object}),
 * so later areas (stars, products, exchanges, ...) only need new seed keys and handlers.
 * Sessions, SMS/email codes and uploaded files are kept beside them. Callers hold the monitor of
 * this object while they read or change it.
 */
final class State {
    static final String DEFAULT_SEED = "stubs/backend/seed.json";

    /** BaseUser fields sent as 0/1 (BooleanAdapter). */
    static final Set<String> USER_BOOL01 = new HashSet<String>(Arrays.asList(
            "has_notify", "has_bankcard", "has_pay_password", "invite_isshow", "edit_signin", "super_vip",
            "isRealVerification", "is_star", "is_interest", "interact_support_cash", "moment_support_cash"));
    /** BaseUser amounts, kept as cents (long) and sent as cent strings (StringAmountAdapter). */
    static final Set<String> USER_AMOUNTS = new HashSet<String>(Arrays.asList(
            "money", "frozen_money", "available_money", "invite_money", "total_asset", "time_value",
            "chat_price", "question_price", "default_moment_price", "monthly_price", "yearly_price"));
    /** Kept in the user record but never sent. */
    static final Set<String> USER_PRIVATE = new HashSet<String>(Arrays.asList(
            "password", "pay_password", "email", "thirdparty", "devices", "pay_fails", "pay_frozen_until", "pay_reset_until", "invite_code"));
    /** Only sent to the user him/herself. */
    static final Set<String> USER_SELF_ONLY = new HashSet<String>(Arrays.asList(
            "mobile", "money", "frozen_money", "available_money", "invite_money", "total_asset", "time_value",
            "has_bankcard", "has_pay_password", "name", "id_number", "invest_count", "has_notify", "push_notify",
            "edit_signin", "invite_isshow", "have_his_available_time"));

    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    final Map<String, JsonArray> lists = new LinkedHashMap<String, JsonArray>();
    final Map<String, JsonObject> objects = new LinkedHashMap<String, JsonObject>();
    /** token -> session */
    final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    /** normalised mobile/email -> last code sent there */
    final Map<String, Code> codes = new LinkedHashMap<String, Code>();
    /** storage key -> uploaded (or seeded) file */
    final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();

    private final SecureRandom random = new SecureRandom();

    static final class Session {
        final String token;
        final String secret;
        final String uid;
        final long createdAt;

        Session(String token, String secret, String uid) {
            this.token = token;
            this.secret = secret;
            this.uid = uid;
            this.createdAt = System.currentTimeMillis();
        }
    }

    static final class Code {
        final String destination;
        final String code;
        final String purpose;
        final String uid;
        final long expiresAt;

        Code(String destination, String code, String purpose, String uid, long expiresAt) {
            this.destination = destination;
            this.code = code;
            this.purpose = purpose;
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    static final class StoredFile {
        final String key;
        final String bucket;
        final String contentType;
        final byte[] bytes;
        final String hash;
        final long putTime;

        StoredFile(String key, String bucket, String contentType, byte[] bytes, String hash) {
            this.key = key;
            this.bucket = bucket;
            this.contentType = contentType;
            this.bytes = bytes;
            this.hash = hash;
            this.putTime = System.currentTimeMillis();
        }
    }

    // ------------------------------------------------------------------ seed

    static String seedPath() {
        String p = System.getProperty("backend.seed");
        return p != null && !p.trim().isEmpty() ? p.trim() : DEFAULT_SEED;
    }

    static State load(String path) throws IOException {
        File f = new File(path);
        if (!f.isFile()) {
            throw new IOException("Seed file not found: " + f.getAbsolutePath()
                    + " (run from the repo root or set -Dbackend.seed=<path>)");
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        State s = new State();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) continue; // comments
            if (e.getValue().isJsonArray()) s.lists.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
            else if (e.getValue().isJsonObject()) s.objects.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonArray a : s.lists.values()) resolveRelativeTimes(a, now);
        for (JsonObject o : s.objects.values()) resolveRelativeTimes(o, now);
        for (JsonElement u : s.list("users")) normaliseUser(u.getAsJsonObject());
        // Seeded files (splash images, hot-fix patches, ...) go into the same store as uploads.
        for (JsonElement fe : s.list("files")) {
            JsonObject fo = fe.getAsJsonObject();
            byte[] bytes = fo.has("base64") ? Base64.getDecoder().decode(str(fo, "base64"))
                    : str(fo, "text", "").getBytes(StandardCharsets.UTF_8);
            String ct = str(fo, "content_type", "application/octet-stream");
            s.files.put(str(fo, "key"), new StoredFile(str(fo, "key"), str(fo, "bucket", "seed"), ct, bytes, qetag(bytes)));
        }
        s.lists.remove("files");
        return s;
    }

    /** Time fields of the seed (Unix seconds) that may be given relative to the load time. */
    static final Set<String> TIME_KEYS = new HashSet<String>(Arrays.asList(
            "start", "end", "in_start", "in_end", "out_start", "out_end", "until", "expires"));

    /**
     * A seed time given as a string "+N" / "-N" (a time key above or any key ending in "_at") is
     * N seconds after / before the moment the seed is loaded, so windows stay current.
     */
    static void resolveRelativeTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveRelativeTimes(x, now);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                String k = m.getKey();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && (TIME_KEYS.contains(k) || k.endsWith("_at"))
                        && v.getAsString().matches("[+-][0-9]+")) {
                    m.setValue(new JsonPrimitive(now + Long.parseLong(v.getAsString().replace("+", ""))));
                } else {
                    resolveRelativeTimes(v, now);
                }
            }
        }
    }

    /** Amounts to long cents, 0/1 flags to ints, uid to string. */
    static void normaliseUser(JsonObject u) {
        u.addProperty("uid", str(u, "uid"));
        for (String k : USER_AMOUNTS) {
            if (u.has(k) && !u.get(k).isJsonNull()) u.addProperty(k, cents(u.get(k)));
        }
        if (!u.has("money")) u.addProperty("money", 0L);
        if (!u.has("frozen_money")) u.addProperty("frozen_money", 0L);
        if (!u.has("available_money")) u.addProperty("available_money", u.get("money").getAsLong() - u.get("frozen_money").getAsLong());
        if (!u.has("invite_money")) u.addProperty("invite_money", 0L);
        for (String k : USER_BOOL01) {
            if (u.has(k)) u.addProperty(k, flag(u.get(k)) ? 1 : 0);
        }
        if (!u.has("is_star")) u.addProperty("is_star", 0);
        if (!u.has("thirdparty")) u.add("thirdparty", new JsonArray());
    }

    // ------------------------------------------------------------------ generic collections

    JsonArray list(String name) {
        JsonArray a = lists.get(name);
        if (a == null) {
            a = new JsonArray();
            lists.put(name, a);
        }
        return a;
    }

    JsonObject object(String name) {
        JsonObject o = objects.get(name);
        if (o == null) {
            o = new JsonObject();
            objects.put(name, o);
        }
        return o;
    }

    /** First record of the collection whose field equals value (string comparison). */
    JsonObject find(String collection, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** Next numeric id for a collection: 1 + the largest numeric {@code field} present. */
    String nextId(String collection, String field, long floor) {
        long max = floor;
        for (JsonElement e : list(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids are skipped
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Cursor paging over a list: {@code start} is the index to begin at (empty = 0); the answer has
     * {@code list} and {@code next} (the next index as a string, "" at the end).
     */
    static JsonObject page(List<JsonElement> items, String start, int limit) {
        int from = 0;
        if (start != null && !start.trim().isEmpty()) {
            try {
                from = Math.max(0, Integer.parseInt(start.trim()));
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        if (limit <= 0) limit = items.size();
        JsonArray out = new JsonArray();
        int to = Math.min(items.size(), from + limit);
        for (int i = from; i < to; i++) out.add(items.get(i));
        JsonObject page = new JsonObject();
        page.add("list", out);
        page.addProperty("next", to < items.size() ? String.valueOf(to) : "");
        return page;
    }

    // ------------------------------------------------------------------ users

    JsonObject userById(String uid) {
        return find("users", "uid", uid);
    }

    /** Finds a user by username, mobile or email (email case-insensitive). */
    JsonObject userByAccount(String account) {
        if (account == null) return null;
        String a = account.trim();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (a.equals(str(u, "username")) || a.equals(str(u, "mobile"))
                    || (str(u, "email") != null && a.equalsIgnoreCase(str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    /** The user as BaseUser JSON: private fields dropped, amounts as cent strings, flags 0/1. */
    JsonObject userView(JsonObject u, boolean self) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            String k = e.getKey();
            if (USER_PRIVATE.contains(k)) continue;
            if (!self && USER_SELF_ONLY.contains(k)) continue;
            if (USER_AMOUNTS.contains(k) && !e.getValue().isJsonNull()) v.addProperty(k, String.valueOf(cents(e.getValue())));
            else v.add(k, e.getValue().deepCopy());
        }
        if (self) {
            v.addProperty("has_pay_password", str(u, "pay_password") != null ? 1 : 0);
            v.addProperty("total_asset", String.valueOf(amount(u, "money") + amount(u, "frozen_money")));
            long timeValue = 0; // the user's time at market prices, as My time lists it
            for (JsonObject h : Biz.where(this, "holdings", "uid", str(u, "uid"))) {
                if (Biz.get(this, "products", Biz.s(h, "product_id")) == null) continue;
                timeValue += (Biz.l(h, "seconds") + Biz.l(h, "frozen")) * Biz.marketPrice(this, Biz.s(h, "product_id"));
            }
            v.addProperty("time_value", String.valueOf(timeValue));
        }
        return v;
    }

    /** The four balances of {@code common}, as cent strings. */
    JsonObject common(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("money", String.valueOf(amount(u, "money")));
        c.addProperty("available_money", String.valueOf(amount(u, "available_money")));
        c.addProperty("frozen_money", String.valueOf(amount(u, "frozen_money")));
        c.addProperty("invite_money", String.valueOf(amount(u, "invite_money")));
        return c;
    }

    // ------------------------------------------------------------------ sessions

    Session newSession(String uid) {
        Session s = new Session(randomHex(16), randomHex(16), uid);
        sessions.put(s.token, s);
        return s;
    }

    void dropSessionsOf(String uid) {
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next().uid.equals(uid)) it.remove();
        }
    }

    // ------------------------------------------------------------------ codes

    static String normDestination(String d) {
        if (d == null) return null;
        String t = d.trim();
        return t.contains("@") ? t.toLowerCase() : t.replace(" ", "").replace("-", "");
    }

    /** Generates, stores and logs a 6-digit code sent to a mobile number or email address. */
    Code sendCode(String destination, String purpose, String uid) {
        String dest = normDestination(destination);
        String code = String.format("%06d", random.nextInt(1000000));
        Code c = new Code(dest, code, purpose, uid, System.currentTimeMillis() + CODE_TTL_MS);
        codes.put(dest, c);
        System.out.println("[backend] " + (dest.contains("@") ? "email" : "SMS") + " code for " + dest
                + " (" + purpose + "): " + code);
        return c;
    }

    /** Checks and consumes a code; throws 10619 when it is wrong, used up, expired or for another purpose. */
    void checkCode(String destination, String purpose, String uid, String given) {
        String dest = normDestination(destination);
        Code c = dest == null ? null : codes.get(dest);
        if (c == null || given == null || !c.code.equals(given.trim()) || !c.purpose.equals(purpose)
                || (uid != null && !uid.equals(c.uid))) {
            throw new Req.ApiException(Req.Errors.WRONG_CODE, "Wrong verification code");
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            codes.remove(dest);
            throw new Req.ApiException(Req.Errors.WRONG_CODE, "Verification code expired, please request a new one");
        }
        codes.remove(dest);
    }

    String lastCode(String destination) {
        Code c = codes.get(normDestination(destination));
        return c == null ? null : c.code;
    }

    // ------------------------------------------------------------------ helpers

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String str(JsonObject o, String k) {
        return str(o, k, null);
    }

    static String str(JsonObject o, String k, String def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return def;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static long amount(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0L : cents(e);
    }

    /** A cent amount given as number or numeric string. */
    static long cents(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0L;
        String s = e.getAsString().trim();
        if (s.isEmpty()) return 0L;
        return Math.round(Double.parseDouble(s));
    }

    /** true/false, 1/0, "1"/"0" as a boolean. */
    static boolean flag(JsonElement e) {
        if (e == null || e.isJsonNull()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        String s = p.getAsString().trim();
        return !(s.isEmpty() || s.equals("0") || s.equalsIgnoreCase("false"));
    }

    /** Qiniu's etag ("hash") of some bytes: urlsafe-base64 of 0x16+sha1 or 0x96+sha1(block sha1s). */
    static String qetag(byte[] data) {
        try {
            final int block = 4 * 1024 * 1024;
            List<byte[]> sums = new ArrayList<byte[]>();
            for (int off = 0; off < Math.max(1, data.length); off += block) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(data, off, Math.min(block, data.length - off));
                sums.add(sha1.digest());
            }
            byte[] out;
            if (sums.size() == 1) {
                out = new byte[21];
                out[0] = 0x16;
                System.arraycopy(sums.get(0), 0, out, 1, 20);
            } else {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                for (byte[] s : sums) sha1.update(s);
                out = new byte[21];
                out[0] = (byte) 0x96;
                System.arraycopy(sha1.digest(), 0, out, 1, 20);
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
