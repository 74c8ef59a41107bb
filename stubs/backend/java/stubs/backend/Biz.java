// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Business helpers shared by the area handlers: JSON building, balances (money in cents: money =
 * available_money + frozen_money) and time holdings (seconds of a star's product: seconds free +
 * frozen), the money ledger, product/exchange/media views as the app's models, and the lazy
 * settlement of everything that ends with time (pre-sales, auctions, groups, red packets).
 */
final class Biz {
    private Biz() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Start of today (local time), Unix seconds. */
    static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    // ------------------------------------------------------------------ JSON

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key/value pairs (values: String, Number, Boolean, JsonElement, Collection). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) j(items);
    }

    static String s(JsonObject o, String k) {
        return State.str(o, k);
    }

    static long l(JsonObject o, String k) {
        String v = State.str(o, k);
        if (v == null || v.isEmpty()) return 0L;
        try {
            return Math.round(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    static int f01(JsonObject o, String k) {
        return State.flag(o.get(k)) ? 1 : 0;
    }

    static boolean flag(JsonObject o, String k) {
        return State.flag(o.get(k));
    }

    /** Cents as the wire's string. */
    static String c(long cents) {
        return String.valueOf(cents);
    }

    static JsonArray strings(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    static List<JsonObject> all(State st, String coll) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : st.list(coll)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> where(State st, String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : all(st, coll)) if (value != null && value.equals(s(o, field))) out.add(o);
        return out;
    }

    static JsonObject get(State st, String coll, String id) {
        return st.find(coll, "id", id);
    }

    static JsonObject need(State st, String coll, String id, String what) {
        JsonObject o = get(st, coll, id);
        if (o == null) throw err(Req.Errors.NOT_FOUND, what + " not found");
        return o;
    }

    static String newId(State st, String coll) {
        return st.nextId(coll, "id", 0);
    }

    static JsonObject add(State st, String coll, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", newId(st, coll));
        if (!o.has("created_at")) o.addProperty("created_at", now());
        st.list(coll).add(o);
        return o;
    }

    static Req.ApiException err(int code, String msg) {
        return new Req.ApiException(code, msg);
    }

    /** Newest first by created_at (then id). */
    static void newestFirst(List<JsonObject> items) {
        items.sort(new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(l(b, "created_at"), l(a, "created_at"));
                return c != 0 ? c : Long.compare(l(b, "id"), l(a, "id"));
            }
        });
    }

    /** list/next page of already-built items. */
    static JsonObject page(List<? extends JsonElement> items, String start, int limit) {
        return State.page(new ArrayList<JsonElement>(items), start, limit);
    }

    static long longParam(Req r, String name, long def) {
        String v = r.param(name);
        if (v == null) return def;
        try {
            return new java.math.BigDecimal(v).setScale(0, java.math.RoundingMode.DOWN).longValueExact();
        } catch (RuntimeException e) {
            throw err(Req.Errors.BAD_PARAM, "Parameter " + name + " must be a number");
        }
    }

    static long positive(Req r, String name) {
        r.require(name);
        long v = longParam(r, name, 0);
        if (v <= 0) throw err(Req.Errors.BAD_PARAM, name + " must be greater than 0");
        return v;
    }

    /** "3d 4h", "2h 5m", "45s". */
    static String dur(long secs) {
        if (secs < 0) secs = 0;
        long d = secs / 86400, h = secs % 86400 / 3600, m = secs % 3600 / 60;
        if (d > 0) return d + "d " + h + "h";
        if (h > 0) return h + "h " + m + "m";
        if (m > 0) return m + "m";
        return secs + "s";
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static JsonObject rich(String text, String color) {
        return obj("t", "txt", "c", text, "color", color);
    }

    // ------------------------------------------------------------------ users

    static String uid(JsonObject u) {
        return s(u, "uid");
    }

    /** BaseUser for lists: public fields only. */
    static JsonObject brief(State st, String uid) {
        JsonObject u = st.userById(uid);
        if (u == null) return obj("uid", uid == null ? "" : uid, "fullname", "", "username", "", "avatar", "", "avatar_thumb", "");
        JsonObject v = obj("uid", uid, "username", s(u, "username"), "fullname", s(u, "fullname"),
                "avatar", State.str(u, "avatar", ""), "avatar_thumb", State.str(u, "avatar_thumb", State.str(u, "avatar", "")),
                "short_desc", State.str(u, "short_desc", ""), "gender", State.str(u, "gender", ""),
                "is_star", f01(u, "is_star"), "product_id", State.str(u, "product_id", ""));
        return v;
    }

    static String name(State st, String uid) {
        JsonObject u = st.userById(uid);
        if (u == null) return "";
        String n = s(u, "fullname");
        return n == null || n.isEmpty() ? State.str(u, "username", "") : n;
    }

    // ------------------------------------------------------------------ money (cents)

    static void needMoney(JsonObject u, long cents) {
        if (cents > 0 && State.amount(u, "available_money") < cents) {
            throw err(Req.Errors.NOT_ENOUGH_MONEY, "Not enough money: " + yuan(cents) + " needed, "
                    + yuan(State.amount(u, "available_money")) + " available");
        }
    }

    private static void addAmount(JsonObject u, String k, long delta) {
        u.addProperty(k, State.amount(u, k) + delta);
    }

    /** Pays from the available balance (10701 when short) and books it. */
    static void pay(State st, JsonObject u, long cents, String title) {
        if (cents <= 0) return;
        needMoney(u, cents);
        addAmount(u, "money", -cents);
        addAmount(u, "available_money", -cents);
        record(st, uid(u), title, -cents, 0, 0);
    }

    static void receive(State st, JsonObject u, long cents, String title) {
        if (cents <= 0 || u == null) return;
        addAmount(u, "money", cents);
        addAmount(u, "available_money", cents);
        record(st, uid(u), title, cents, 0, 0);
    }

    static void freeze(JsonObject u, long cents) {
        if (cents <= 0) return;
        needMoney(u, cents);
        addAmount(u, "available_money", -cents);
        addAmount(u, "frozen_money", cents);
    }

    static void unfreeze(JsonObject u, long cents) {
        if (cents <= 0 || u == null) return;
        long f = Math.min(cents, State.amount(u, "frozen_money"));
        addAmount(u, "available_money", f);
        addAmount(u, "frozen_money", -f);
    }

    /** Spends frozen money (a frozen bid, pre-sale or buy entrust) and books it. */
    static void payFrozen(State st, JsonObject u, long cents, String title) {
        if (cents <= 0 || u == null) return;
        long f = Math.min(cents, State.amount(u, "frozen_money"));
        addAmount(u, "frozen_money", -f);
        addAmount(u, "money", -f);
        record(st, uid(u), title, -f, 0, 0);
    }

    static void record(State st, String uid, String title, long money, long fee, long tax) {
        add(st, "money_records", obj("uid", uid, "title", title, "money", money, "fee", fee, "tax", tax));
    }

    // ------------------------------------------------------------------ time holdings (seconds)

    static JsonObject holding(State st, String uid, String pid, boolean create) {
        for (JsonObject h : all(st, "holdings")) {
            if (uid.equals(s(h, "uid")) && pid.equals(s(h, "product_id"))) return h;
        }
        if (!create) return null;
        JsonObject h = obj("uid", uid, "product_id", pid, "seconds", 0, "frozen", 0, "cost", 0);
        st.list("holdings").add(h);
        return h;
    }

    static long have(State st, String uid, String pid) {
        if (uid == null || pid == null) return 0;
        JsonObject h = holding(st, uid, pid, false);
        return h == null ? 0 : l(h, "seconds");
    }

    static void needTime(State st, String uid, String pid, long secs) {
        long have = have(st, uid, pid);
        if (secs > 0 && have < secs) {
            throw err(Req.Errors.NOT_ENOUGH_TIME, "Not enough time: " + secs + " seconds needed, " + have + " held");
        }
    }

    static void addTime(State st, String uid, String pid, long secs, long costCents) {
        if (secs <= 0) return;
        JsonObject h = holding(st, uid, pid, true);
        h.addProperty("seconds", l(h, "seconds") + secs);
        h.addProperty("cost", l(h, "cost") + costCents);
    }

    static void takeTime(State st, String uid, String pid, long secs) {
        if (secs <= 0) return;
        needTime(st, uid, pid, secs);
        JsonObject h = holding(st, uid, pid, true);
        long before = l(h, "seconds");
        h.addProperty("cost", before == 0 ? 0 : l(h, "cost") * (before - secs) / before);
        h.addProperty("seconds", before - secs);
    }

    static void freezeTime(State st, String uid, String pid, long secs) {
        if (secs <= 0) return;
        needTime(st, uid, pid, secs);
        JsonObject h = holding(st, uid, pid, true);
        h.addProperty("seconds", l(h, "seconds") - secs);
        h.addProperty("frozen", l(h, "frozen") + secs);
    }

    static void unfreezeTime(State st, String uid, String pid, long secs) {
        if (secs <= 0) return;
        JsonObject h = holding(st, uid, pid, true);
        long f = Math.min(secs, l(h, "frozen"));
        h.addProperty("frozen", l(h, "frozen") - f);
        h.addProperty("seconds", l(h, "seconds") + f);
    }

    static void spendFrozenTime(State st, String uid, String pid, long secs) {
        if (secs <= 0) return;
        JsonObject h = holding(st, uid, pid, true);
        h.addProperty("frozen", Math.max(0, l(h, "frozen") - secs));
    }

    // ------------------------------------------------------------------ products

    static final String[] TYPE_NAMES = {"", "Pre-sale soon", "Pre-order", "On sale soon", "Buy now", "Ended", "Sold out", "Trade in market"};

    static JsonObject product(State st, String pid) {
        return need(st, "products", pid, "Product");
    }

    /** The star's product, by product id or by the star's uid. */
    static JsonObject productOf(State st, String idOrUid) {
        JsonObject p = get(st, "products", idOrUid);
        if (p == null) p = st.find("products", "owner_id", idOrUid);
        if (p == null) throw err(Req.Errors.NOT_FOUND, "Product not found");
        return p;
    }

    /** SellType 1..7 from the windows, the stock and the market flag. */
    static int sellType(JsonObject p) {
        long n = now();
        long inS = l(p, "in_start"), inE = l(p, "in_end"), outS = l(p, "out_start"), outE = l(p, "out_end");
        boolean soldOut = l(p, "stock") <= 0;
        if (inE > 0 && n < inS) return 1;
        if (inE > 0 && n < inE) return soldOut ? 6 : 2;
        if (outE > 0 && n < outS) return 3;
        if (outE > 0 && n < outE) return soldOut ? 6 : 4;
        return flag(p, "is_open_trade") ? 7 : 5;
    }

    /** {start, end} of the window the product is in (or next reaches). */
    static long[] window(JsonObject p) {
        int t = sellType(p);
        if (t == 1 || t == 2 || (t == 6 && now() < l(p, "in_end"))) return new long[] {l(p, "in_start"), l(p, "in_end")};
        if (t == 7 || t == 5) return new long[] {l(p, "out_end"), 0};
        return new long[] {l(p, "out_start"), l(p, "out_end")};
    }

    static String typeDesc(JsonObject p) {
        long n = now();
        long[] w = window(p);
        switch (sellType(p)) {
            case 1: return "Pre-sale starts in " + dur(w[0] - n);
            case 2: return "Pre-sale ends in " + dur(w[1] - n);
            case 3: return "Sale starts in " + dur(w[0] - n);
            case 4: return "Sale ends in " + dur(w[1] - n);
            case 6: return "Sold out";
            case 7: return "Sale over, trade it in the market";
            default: return "Sale over";
        }
    }

    static List<JsonObject> typeDescAttr(JsonObject p) {
        String d = typeDesc(p);
        List<JsonObject> out = new ArrayList<JsonObject>();
        int i = d.indexOf(" in ");
        if (i > 0) {
            out.add(rich(d.substring(0, i + 4), "#999999"));
            out.add(rich(d.substring(i + 4), "#ff3636"));
        } else {
            out.add(rich(d, "#999999"));
        }
        return out;
    }

    /** Price per second in cents for the current type (pre-sale price in pre-sale, else sale price). */
    static long unitPrice(JsonObject p) {
        int t = sellType(p);
        return t == 1 || t == 2 ? l(p, "in_price") : l(p, "out_price");
    }

    static long peopleCount(State st, String pid) {
        long n = 0;
        for (JsonObject h : where(st, "holdings", "product_id", pid)) if (l(h, "seconds") + l(h, "frozen") > 0) n++;
        return n;
    }

    /** ProductModel as seen by viewerUid (may be null). */
    static JsonObject productView(State st, JsonObject p, String viewerUid) {
        String pid = s(p, "id");
        JsonObject owner = st.userById(s(p, "owner_id"));
        int type = sellType(p);
        long price = unitPrice(p);
        JsonObject viewer = viewerUid == null ? null : st.userById(viewerUid);
        long maxByWallet = viewer == null || price <= 0 ? 0 : State.amount(viewer, "available_money") / price;
        List<String> exchangeNames = new ArrayList<String>();
        for (JsonObject e : where(st, "exchanges", "product_id", pid)) exchangeNames.add(s(e, "name"));
        String name = State.str(p, "name", name(st, s(p, "owner_id")));
        JsonObject v = obj("id", pid, "owner_id", s(p, "owner_id"), "name", name,
                "short_desc", State.str(p, "short_desc", ""), "intro", State.str(p, "intro", ""),
                "cover", State.str(p, "cover", ""), "avatar", owner == null ? "" : State.str(owner, "avatar", ""),
                "covers", p.has("covers") ? p.get("covers") : new JsonArray(),
                "video_url", State.str(p, "video_url", ""), "video_cover", State.str(p, "video_cover", ""),
                "in_price", c(l(p, "in_price")), "in_fee", "0", "in_percent", l(p, "out_price") == 0 ? 0 : 100 * l(p, "in_price") / l(p, "out_price"),
                "out_price", c(l(p, "out_price")), "out_fee", "0",
                "sale_count", l(p, "total") - l(p, "stock"), "single_presell_limit", l(p, "single_presell_limit"),
                "single_buy_limit", l(p, "single_buy_limit"), "total", l(p, "total"), "stock", l(p, "stock"),
                "apply", presellApplied(st, pid), "in_start", l(p, "in_start"), "in_end", l(p, "in_end"),
                "out_start", l(p, "out_start"), "out_end", l(p, "out_end"), "type", String.valueOf(type),
                "type_name", TYPE_NAMES[type], "type_desc", typeDesc(p),
                "type_notice", type == 2 ? "Pre-ordered time is handed out when the pre-sale ends" : "Time bought can be exchanged or traded",
                "type_explain", "Prices are per second of the star's time",
                "is_sellout", l(p, "stock") <= 0 ? 1 : 0, "is_show", 1, "is_off", f01(p, "is_off"), "exchange", exchangeNames,
                "created_at", l(p, "created_at"), "updated_at", l(p, "created_at"),
                "share_link", "/pages/about.html", "share_title", name, "share_desc", State.str(p, "short_desc", ""),
                "share_image", State.str(p, "cover", ""), "people_count", peopleCount(st, pid),
                "have", String.valueOf(have(st, viewerUid, pid)), "is_open_trade", f01(p, "is_open_trade"),
                "max_bywallet", maxByWallet);
        return v;
    }

    static long presellApplied(State st, String pid) {
        long n = 0;
        for (JsonObject o : where(st, "orders", "product_id", pid)) {
            if ("presell".equals(s(o, "kind")) && ("3".equals(s(o, "status")) || "1".equals(s(o, "status")))) n += l(o, "quantity");
        }
        return n;
    }

    /** Last deal price in the market, else the sale price. */
    static long marketPrice(State st, String pid) {
        JsonObject last = null;
        for (JsonObject d : where(st, "deals", "product_id", pid)) if (last == null || l(d, "created_at") >= l(last, "created_at")) last = d;
        JsonObject p = get(st, "products", pid);
        return last != null ? l(last, "price") : p == null ? 0 : l(p, "out_price");
    }

    /** Last deal price before today, else the sale price. */
    static long closingPrice(State st, String pid) {
        long t0 = todayStart();
        JsonObject last = null;
        for (JsonObject d : where(st, "deals", "product_id", pid)) {
            if (l(d, "created_at") < t0 && (last == null || l(d, "created_at") >= l(last, "created_at"))) last = d;
        }
        JsonObject p = get(st, "products", pid);
        return last != null ? l(last, "price") : p == null ? 0 : l(p, "out_price");
    }

    // ------------------------------------------------------------------ exchanges

    static boolean isAuction(JsonObject e) {
        String t = s(e, "type");
        return "4".equals(t) || "5".equals(t);
    }

    static boolean isGroup(JsonObject e) {
        String t = s(e, "type");
        return "6".equals(t) || "7".equals(t);
    }

    static boolean isOffline(JsonObject e) {
        return !isAuction(e) && !isGroup(e);
    }

    static long priceTime(JsonObject e) {
        return l(e, "price_time");
    }

    static long extMoney(JsonObject e) {
        return l(e, "ext_money");
    }

    static String priceTxt(JsonObject e) {
        long t = priceTime(e), m = extMoney(e);
        if (t > 0 && m > 0) return t + " s + " + yuan(m) + " yuan";
        if (m > 0) return yuan(m) + " yuan";
        return t + " s";
    }

    static List<JsonObject> offlineExchanges(State st, String pid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : all(st, "exchanges")) if (isOffline(e) && (pid == null || pid.equals(s(e, "product_id")))) out.add(e);
        return out;
    }

    /** Most exchanged first. */
    static void popularFirst(List<JsonObject> items) {
        items.sort(new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(l(b, "exchange_count"), l(a, "exchange_count"));
                return c != 0 ? c : Long.compare(l(a, "id"), l(b, "id"));
            }
        });
    }

    /** ExchangeModel. */
    static JsonObject exchangeView(State st, JsonObject e, String viewerUid) {
        String pid = s(e, "product_id");
        JsonObject p = get(st, "products", pid);
        JsonObject owner = p == null ? null : st.userById(s(p, "owner_id"));
        List<String> users = new ArrayList<String>();
        for (JsonElement u : strings(e, "exchange_users")) {
            JsonObject x = st.userById(u.getAsString());
            if (x != null && users.size() < 8) users.add(State.str(x, "avatar", ""));
        }
        String pname = p == null ? "" : State.str(p, "name", name(st, s(p, "owner_id")));
        long stock = l(e, "stock");
        String tip = stock <= 0 ? "Sold out" : l(e, "end") > 0 && l(e, "end") < now() ? "Ended" : stock + " left";
        return obj("id", s(e, "id"), "name", s(e, "name"), "cover", State.str(e, "cover", ""),
                "covers", e.has("covers") ? e.get("covers") : new JsonArray(), "intro", State.str(e, "intro", ""),
                "video_url", State.str(e, "video_url", ""), "video_cover", State.str(e, "video_cover", ""),
                "exchange_count", l(e, "exchange_count"), "single_limit", l(e, "single_limit"),
                "exchange_lowest", priceTime(e), "total", l(e, "total"), "stock", stock,
                "start", l(e, "start"), "end", l(e, "end"), "is_show", 1, "is_off", f01(e, "is_off"),
                "is_common", f01(e, "is_common"),
                "ext_info", obj("ext_money", c(extMoney(e)), "products", arr(java.util.Collections.singletonList(
                        obj("product_id", pid, "price_time", priceTime(e))))),
                "exchange_users", users, "need_ack", f01(e, "need_ack"),
                "created_at", l(e, "created_at"), "updated_at", l(e, "created_at"),
                "share_link", "/pages/time-exchange.html", "share_title", s(e, "name"), "share_desc", State.str(e, "intro", ""),
                "share_image", State.str(e, "cover", ""), "product_id", pid, "product_name", pname,
                "avatar", owner == null ? "" : State.str(owner, "avatar", ""),
                "tip_title", tip, "tip_color", stock <= 0 ? "#999999" : "#ff3636", "tip_icon", "",
                "type", State.str(e, "type", "0"), "price_txt", priceTxt(e));
    }

    static List<JsonObject> exchangeViews(State st, List<JsonObject> es, String viewerUid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : es) out.add(exchangeView(st, e, viewerUid));
        return out;
    }

    /** A purchase_config / ext_info rule: hold at least {@code need} seconds. */
    static JsonObject haveRule(long have, long need, String productName) {
        JsonArray tip = new JsonArray();
        tip.add(obj("t", "txt", "c", "You hold " + have + " seconds of " + productName + "; this needs " + need + ".", "url", "", "color", ""));
        return obj("rule_id", "3", "is_reach", have >= need ? 1 : 0, "icon_url", "",
                "short_desc", "Hold at least " + need + " s", "tip_title", "Holding rule", "tip_desc", tip);
    }

    // ------------------------------------------------------------------ auctions and groups

    static JsonObject topBid(State st, String eid) {
        JsonObject top = null;
        for (JsonObject b : where(st, "bids", "eid", eid)) if (top == null || l(b, "bid_price") > l(top, "bid_price")) top = b;
        return top;
    }

    static long currentPrice(State st, JsonObject a) {
        JsonObject top = topBid(st, s(a, "id"));
        return top == null ? l(a, "auction_money") : l(top, "bid_price");
    }

    /** 0 not started, 1 bidding, 2 ended unsold, 3 won by the viewer, 4 won by someone else. */
    static int auctionStatus(State st, JsonObject a, String viewerUid) {
        long n = now();
        if (n < l(a, "start")) return 0;
        if (n < l(a, "end")) return 1;
        String winner = s(a, "winner_uid");
        if (winner == null || winner.isEmpty()) return 2;
        return winner.equals(viewerUid) ? 3 : 4;
    }

    static JsonObject auctionView(State st, JsonObject a, String viewerUid) {
        JsonObject v = exchangeView(st, a, viewerUid);
        JsonObject top = topBid(st, s(a, "id"));
        int status = auctionStatus(st, a, viewerUid);
        v.addProperty("auction_money", l(a, "auction_money"));
        v.addProperty("deal_min_money", l(a, "deal_min_money"));
        v.addProperty("auc_step_money", l(a, "auc_step_money"));
        v.addProperty("current_price", currentPrice(st, a));
        v.addProperty("status", status);
        v.addProperty("auction_cost_type", State.str(a, "auction_cost_type", "1"));
        v.add("max_user_info", top == null ? obj("uid", "", "avatar", "", "avatar_thumb", "", "fullname", "", "username", "")
                : brief(st, s(top, "uid")));
        v.addProperty("order_id", status == 3 ? State.str(a, "order_id", "") : "");
        return v;
    }

    /** 0 not started, 1 open, 2 done (full), 3 failed (ended without enough people). */
    static int groupStatus(JsonObject g) {
        long n = now();
        int joined = strings(g, "joined").size();
        if (joined >= l(g, "total") && l(g, "total") > 0) return 2;
        if (n < l(g, "start")) return 0;
        if (n < l(g, "end")) return 1;
        return 3;
    }

    static JsonObject groupView(State st, JsonObject g, String viewerUid) {
        JsonObject v = exchangeView(st, g, viewerUid);
        JsonArray joined = new JsonArray();
        for (JsonElement u : strings(g, "joined")) joined.add(brief(st, u.getAsString()));
        boolean mine = viewerUid != null && contains(strings(g, "joined"), viewerUid);
        String orderId = "";
        if (mine) {
            for (JsonObject o : where(st, "exchange_orders", "exchange_id", s(g, "id"))) if (viewerUid.equals(s(o, "uid"))) orderId = s(o, "id");
        }
        v.addProperty("stock", Math.max(0, l(g, "total") - joined.size()));
        v.addProperty("status", String.valueOf(groupStatus(g)));
        v.addProperty("order_id", orderId);
        v.addProperty("has_join", mine ? 1 : 0);
        v.add("joined", joined);
        return v;
    }

    // ------------------------------------------------------------------ media (moments, questions, answers, chat)

    static JsonObject member(State st, String uid, String starUid) {
        for (JsonObject m : where(st, "members", "uid", uid)) if (starUid.equals(s(m, "star_uid"))) return m;
        return null;
    }

    static boolean isMember(State st, String uid, String starUid) {
        JsonObject m = uid == null ? null : member(st, uid, starUid);
        return m != null && l(m, "until") > now();
    }

    /** Whether the viewer may see the content without paying. */
    static boolean unlocked(State st, JsonObject m, String viewerUid) {
        if (viewerUid == null) return free(m);
        if (viewerUid.equals(s(m, "uid")) || free(m) || contains(strings(m, "viewers"), viewerUid)) return true;
        return "2".equals(s(m, "view_type")) && isMember(st, viewerUid, s(m, "uid"));
    }

    static boolean free(JsonObject m) {
        return !"2".equals(s(m, "view_type")) && l(m, "view_cost") <= 0 && l(m, "view_price") <= 0;
    }

    static String textOf(JsonObject m) {
        JsonObject media = m.has("media") && m.get("media").isJsonObject() ? m.getAsJsonObject("media") : new JsonObject();
        JsonElement t = media.get("text");
        if (t == null || t.isJsonNull()) return "1".equals(s(m, "media_type")) ? "[Video]" : "2".equals(s(m, "media_type")) ? "[Picture]" : "";
        if (t.isJsonObject()) return State.str(t.getAsJsonObject(), "t", ""); // PublishTextModel: t = text, c = colour
        return t.getAsString();
    }

    /** MediaModel as seen by viewerUid. */
    static JsonObject mediaView(State st, JsonObject m, String viewerUid, boolean withQuestion) {
        String author = s(m, "uid");
        JsonObject star = st.userById(author);
        boolean open = unlocked(st, m, viewerUid);
        JsonObject media = m.has("media") && m.get("media").isJsonObject() ? m.getAsJsonObject("media").deepCopy() : new JsonObject();
        for (String k : new String[] {"video", "cover", "blur_cover", "thumb_cover", "gif", "duration", "sticker"}) {
            if (!media.has(k)) media.addProperty(k, "");
        }
        if (!media.has("width")) media.addProperty("width", 0);
        if (!media.has("height")) media.addProperty("height", 0);
        if (!media.has("text")) media.addProperty("text", "");
        if (!open) {
            media.addProperty("video", "");
            media.addProperty("gif", "");
            if (media.has("blur_cover") && !State.str(media, "blur_cover", "").isEmpty()) media.add("cover", media.get("blur_cover"));
        }
        JsonArray lock = new JsonArray();
        if (!open) {
            if ("2".equals(s(m, "view_type"))) lock.add(rich("Members only", "#ff3636"));
            else if (l(m, "view_cost") > 0) lock.add(rich(l(m, "view_cost") + " s to unlock", "#ff3636"));
            else lock.add(rich(yuan(l(m, "view_price")) + " yuan to unlock", "#ff3636"));
        }
        JsonArray thumbs = strings(m, "thumbups");
        String toUid = State.str(m, "to_uid", "");
        JsonObject to = st.userById(toUid);
        JsonObject v = obj("id", s(m, "id"), "type", State.str(m, "type", "-99"), "product_id", State.str(m, "product_id", ""),
                "name", name(st, author), "media_type", State.str(m, "media_type", "2"), "created_at", l(m, "created_at"),
                "question_id", State.str(m, "question_id", ""), "questioner_id", "", "questioner_avatar", "",
                "publish_cost_time", l(m, "publish_cost_time"), "reward_cost", l(m, "reward_cost"), "view_cost", l(m, "view_cost"),
                "is_thumbup", viewerUid != null && contains(thumbs, viewerUid) ? 1 : 0, "thumbup_count", String.valueOf(thumbs.size()),
                "view_count", String.valueOf(l(m, "views")), "is_lock", open ? 0 : 1, "is_refund", f01(m, "is_refund"),
                "refund_cost", l(m, "refund_cost"), "media", media, "user", brief(st, author),
                "is_view", viewerUid != null && contains(strings(m, "viewers"), viewerUid) ? 1 : 0,
                "to_user_star", to != null && flag(to, "is_star") ? 1 : 0,
                "share_link", "/pages/about.html", "share_title", name(st, author), "share_desc", textOf(m),
                "share_image", State.str(media, "cover", ""), "answer_uid", State.str(m, "answer_uid", ""),
                "question", State.str(m, "question", ""), "question_cost", l(m, "question_cost"),
                "is_answered", State.str(m, "answer_id", "").isEmpty() ? 0 : 1, "click_url", "",
                "cost_type", State.str(m, "cost_type", "1"), "view_price", c(l(m, "view_price")),
                "refund_price", c(l(m, "refund_price")), "question_price", c(l(m, "question_price")),
                "reward_price", c(l(m, "reward_price")), "view_type", State.str(m, "view_type", "1"),
                // members, current or lapsed, may renew from the star's members-only content
                "lock_desc", lock, "show_renewal", "2".equals(s(m, "view_type")) && viewerUid != null
                        && member(st, viewerUid, author) != null ? 1 : 0,
                "to_uid", toUid);
        if (star != null && flag(star, "is_star") && State.str(m, "product_id", "").isEmpty()) v.addProperty("product_id", State.str(star, "product_id", ""));
        if ("1".equals(s(m, "type"))) {
            v.addProperty("questioner_id", author);
            v.addProperty("questioner_avatar", State.str(st.userById(author), "avatar", ""));
            v.addProperty("answer_uid", toUid); // the star asked answers it (the viewer shows them the reply)
        }
        String qid = State.str(m, "question_id", "");
        if (withQuestion && !qid.isEmpty()) {
            JsonObject q = get(st, "media", qid);
            if (q != null) {
                JsonObject qv = mediaView(st, q, viewerUid, false);
                v.add("question_obj", qv);
                v.addProperty("questioner_id", s(q, "uid"));
                v.addProperty("questioner_avatar", State.str(st.userById(s(q, "uid")), "avatar", ""));
                if (State.str(m, "question", "").isEmpty()) v.addProperty("question", textOf(q));
            }
        }
        return v;
    }

    static List<JsonObject> mediaViews(State st, List<JsonObject> ms, String viewerUid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : ms) out.add(mediaView(st, m, viewerUid, true));
        return out;
    }

    /** Public online content of stars (moments and answers), newest first; star = null for all. */
    static List<JsonObject> onlineContent(State st, String starUid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : all(st, "media")) {
            String t = s(m, "type");
            if (!("-99".equals(t) || "2".equals(t))) continue;
            JsonObject u = st.userById(s(m, "uid"));
            if (u == null || !flag(u, "is_star")) continue;
            if (starUid != null && !starUid.equals(s(m, "uid"))) continue;
            out.add(m);
        }
        newestFirst(out);
        return out;
    }

    /** Unread chat/question items addressed to uid. */
    static int unreadFor(State st, String uid) {
        int n = 0;
        for (JsonObject m : all(st, "media")) {
            if (uid.equals(s(m, "to_uid")) && !flag(m, "read") && !contains(strings(m, "deleted_by"), uid)) n++;
        }
        return n;
    }

    /** What a one-time view costs in money (cents): its own price, else its seconds at the star's market price. */
    static long viewPrice(State st, JsonObject m, JsonObject star) {
        return l(m, "view_price") > 0 ? l(m, "view_price") : l(m, "view_cost") * marketPrice(st, State.str(star, "product_id", ""));
    }

    /** MediaViewErrorModel for viewer and the author star. */
    static JsonObject viewError(State st, JsonObject m, String viewerUid) {
        JsonObject star = st.userById(s(m, "uid"));
        String pid = State.str(star, "product_id", State.str(m, "product_id", ""));
        String cashFlag = "-99".equals(s(m, "type")) || "2".equals(s(m, "view_type")) ? "moment_support_cash" : "interact_support_cash";
        boolean cash = "2".equals(s(m, "cost_type")) || (star != null && flag(star, cashFlag)) || l(m, "view_price") > 0;
        return obj("available_time", have(st, viewerUid, pid), "support_cash", cash ? 1 : 0,
                "view_type", State.str(m, "view_type", "1"), "cost_type", State.str(m, "cost_type", "1"),
                "view_cost", l(m, "view_cost"), "view_price", c(viewPrice(st, m, star)),
                "monthly_cost", star == null ? 0 : l(star, "monthly_cost"), "yearly_cost", star == null ? 0 : l(star, "yearly_cost"),
                "monthly_price", c(star == null ? 0 : State.amount(star, "monthly_price")),
                "yearly_price", c(star == null ? 0 : State.amount(star, "yearly_price")),
                "product_price", c(pid.isEmpty() ? 0 : marketPrice(st, pid)));
    }

    // ------------------------------------------------------------------ settlement

    /** Runs before every request: settles what ended since the last one. */
    static void settle(State st) {
        long n = now();
        // pre-sales: paid pre-orders are handed out when the pre-sale window ends
        for (JsonObject o : all(st, "orders")) {
            if (!"presell".equals(s(o, "kind")) || !"3".equals(s(o, "status"))) continue;
            JsonObject p = get(st, "products", s(o, "product_id"));
            if (p == null || n < l(p, "in_end")) continue;
            JsonObject u = st.userById(s(o, "uid"));
            long total = l(o, "total_amount");
            payFrozen(st, u, total, "Pre-order of " + State.str(p, "name", "time") + " delivered");
            receive(st, st.userById(s(p, "owner_id")), total, "Pre-sale of your time");
            addTime(st, s(o, "uid"), s(p, "id"), l(o, "quantity"), total);
            o.addProperty("status", "1");
        }
        // auctions: the top bid wins when it reaches the reserve; its frozen money/time is spent
        for (JsonObject a : all(st, "exchanges")) {
            if (!isAuction(a) || flag(a, "settled") || n < l(a, "end")) continue;
            a.addProperty("settled", 1);
            JsonObject top = topBid(st, s(a, "id"));
            boolean money = "2".equals(s(a, "auction_cost_type"));
            for (JsonObject j : where(st, "auction_joins", "eid", s(a, "id"))) unfreeze(st.userById(s(j, "uid")), l(j, "deposit"));
            if (top == null) continue;
            long price = l(top, "bid_price");
            String winner = s(top, "uid");
            if (price < l(a, "deal_min_money")) {
                if (money) unfreeze(st.userById(winner), price);
                else unfreezeTime(st, winner, s(a, "product_id"), price);
                continue;
            }
            JsonObject p = get(st, "products", s(a, "product_id"));
            if (money) {
                payFrozen(st, st.userById(winner), price, "Auction won: " + s(a, "name"));
                if (p != null) receive(st, st.userById(s(p, "owner_id")), price, "Auction sold: " + s(a, "name"));
            } else {
                spendFrozenTime(st, winner, s(a, "product_id"), price);
            }
            JsonObject j = null;
            for (JsonObject x : where(st, "auction_joins", "eid", s(a, "id"))) if (winner.equals(s(x, "uid"))) j = x;
            JsonObject order = add(st, "exchange_orders", obj("uid", winner, "exchange_id", s(a, "id"), "product_id", s(a, "product_id"),
                    "type", s(a, "type"), "spend_time", money ? 0 : price, "spend_money", money ? price : 0,
                    "name", j == null ? name(st, winner) : s(j, "name"), "address", j == null ? "" : State.str(j, "address", ""),
                    "phone", j == null ? "" : State.str(j, "phone", ""), "email", j == null ? "" : State.str(j, "email", ""),
                    "remarks", j == null ? "" : State.str(j, "remarks", ""), "status", "0"));
            a.addProperty("winner_uid", winner);
            a.addProperty("order_id", s(order, "id"));
            a.addProperty("stock", 0);
            a.addProperty("exchange_count", l(a, "exchange_count") + 1);
        }
        // groups that ended short of people: give the time (and money) back
        for (JsonObject g : all(st, "exchanges")) {
            if (!isGroup(g) || flag(g, "settled") || groupStatus(g) != 3) continue;
            g.addProperty("settled", 1);
            for (JsonObject o : where(st, "exchange_orders", "exchange_id", s(g, "id"))) {
                if (!"0".equals(s(o, "status"))) continue;
                addTime(st, s(o, "uid"), s(o, "product_id"), l(o, "spend_time"), 0);
                receive(st, st.userById(s(o, "uid")), l(o, "spend_money"), "Group exchange failed: refund");
                o.addProperty("status", "2");
            }
        }
        // paid questions left unanswered past servers.online_exchange_question_refund_hours: refund the asker
        long refundAfter = 3600 * l(st.object("servers"), "online_exchange_question_refund_hours");
        for (JsonObject m : all(st, "media")) {
            if (refundAfter <= 0 || !"1".equals(s(m, "type")) || flag(m, "is_refund") || !State.str(m, "answer_id", "").isEmpty()
                    || n < l(m, "created_at") + refundAfter || (l(m, "reward_cost") <= 0 && l(m, "reward_price") <= 0)) continue;
            m.addProperty("is_refund", 1);
            m.addProperty("refund_cost", l(m, "reward_cost"));
            m.addProperty("refund_price", l(m, "reward_price"));
            addTime(st, s(m, "uid"), s(m, "product_id"), l(m, "reward_cost"), 0);
            JsonObject star = st.userById(s(m, "to_uid"));
            if (l(m, "reward_price") > 0 && star != null) {
                long back = Math.min(l(m, "reward_price"), State.amount(star, "available_money"));
                addAmount(star, "money", -back);
                addAmount(star, "available_money", -back);
                record(st, uid(star), "Unanswered question refunded", -back, 0, 0);
                receive(st, st.userById(s(m, "uid")), back, "Unanswered question refunded");
            }
        }
        // red packets past their expiry: what is left goes back to the sender
        for (JsonObject b : all(st, "bonuses")) {
            if (flag(b, "settled") || n < l(b, "expires_at")) continue;
            b.addProperty("settled", 1);
            long left = l(b, "time") - bonusGiven(b);
            if (left > 0) unfreezeTime(st, s(b, "uid"), s(b, "product_id"), left);
        }
    }

    /** Seconds of a red packet handed out (paid joins only; unpaid ones still hold theirs while it is open). */
    static long bonusGiven(JsonObject b) {
        long n = 0;
        for (JsonElement e : strings(b, "joins")) if ("1".equals(s(e.getAsJsonObject(), "pay_status"))) n += l(e.getAsJsonObject(), "got_time");
        return n;
    }

    /** Seconds reserved by all joins, paid or not. */
    static long bonusTaken(JsonObject b) {
        long n = 0;
        for (JsonElement e : strings(b, "joins")) n += l(e.getAsJsonObject(), "got_time");
        return n;
    }
}
