// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The time market (TradeApi): limit orders ("entrusts", collection "trades") of seconds of a
 * product whose is_open_trade is 1, matched at once against the best opposite orders at the
 * resting order's price. A buy freezes price x count and its fee (10701 when short), a sell freezes
 * the seconds (10702); a deal moves seconds to the buyer, who pays the amount and its fee, and money
 * (less the seller's fee) to the seller.
 * Prices must stay within limit_percent of the last closing price.
 */
final class MarketHandlers {
    private final BackendServer server;
    private final State state;

    MarketHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "trade/info", this::info);
        server.route("POST", "trade/buy", r -> entrust(r, 1));
        server.route("POST", "trade/sell", r -> entrust(r, 2));
        server.route("GET", "trade/recommend", this::recommend);
        server.route("GET", "trade/total", this::total);
        server.route("GET", "trade/position", this::positions);
        server.route("GET", "trade/entrust/record", this::entrustRecords);
        server.route("GET", "trade/deal/record", this::dealRecords);
        server.route("GET", "trade/cancel/list", this::cancelList);
        server.route("POST", "trade/cancel", this::cancel);
        server.route("GET", "trade/config", r -> cfg().has("config") ? cfg().get("config").deepCopy() : new JsonObject());
        server.route("GET", "trade/detail/first", this::detail);
        server.route("GET", "trade/detail/second", this::detail);
        server.route("GET", "trade/detail/third", this::detail);
        server.route("GET", "trade/market/{productId}/hourglass", this::hourglass);
    }

    private JsonObject cfg() {
        return state.object("market");
    }

    private long limitPct() {
        return Biz.l(cfg(), "limit_percent") <= 0 ? 10 : Biz.l(cfg(), "limit_percent");
    }

    private long upLimit(String pid) {
        return Biz.closingPrice(state, pid) * (100 + limitPct()) / 100;
    }

    private long downLimit(String pid) {
        return Biz.closingPrice(state, pid) * (100 - limitPct()) / 100;
    }

    /** The fee on an amount, rounded half up to the cent as the app's buy sheet rounds it. */
    private long fee(long amount) {
        return (amount * Biz.l(cfg(), "fee_permille") + 500) / 1000;
    }

    /** What a buy order still holds of its frozen fee: the fee on its whole amount less the fee on what it bought. */
    private long frozenFeeLeft(JsonObject buy) {
        return fee(Biz.l(buy, "price") * Biz.l(buy, "count")) - fee(Biz.l(buy, "dealt_amount"));
    }

    /** The change in percent as a bare number ("2.54", "-1.20"): the app adds the sign and "%". */
    private static String pct(long price, long base) {
        if (base == 0) return "0.00";
        return String.format(java.util.Locale.US, "%.2f", (price - base) * 100.0 / base);
    }

    private JsonObject marketProduct(String pid) {
        JsonObject p = Biz.product(state, pid);
        if (!Biz.flag(p, "is_open_trade")) throw Biz.err(Req.Errors.TRADE_CLOSED, "This time is not traded in the market");
        return p;
    }

    private List<JsonObject> todaysDeals(String pid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        long t0 = Biz.todayStart();
        for (JsonObject d : Biz.where(state, "deals", "product_id", pid)) if (Biz.l(d, "created_at") >= t0) out.add(d);
        return out;
    }

    private Object info(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject p = Biz.product(state, r.require("product_id"));
        String pid = Biz.s(p, "id");
        boolean open = Biz.flag(p, "is_open_trade");
        return Biz.obj("least_buy", String.valueOf(Biz.l(cfg(), "least_buy")), "least_sell", String.valueOf(Biz.l(cfg(), "least_sell")),
                "time", String.valueOf(Biz.have(state, uid, pid)), "price", Biz.c(Biz.marketPrice(state, pid)),
                "down_limit_price", Biz.c(downLimit(pid)), "up_limit_price", Biz.c(upLimit(pid)),
                "trade_closed_notice", open ? "" : "The market for this time is not open", "trade_fee", String.valueOf(Biz.l(cfg(), "fee_permille")),
                "trade_fee_rule", "Buyers and sellers each pay " + Biz.l(cfg(), "fee_permille") + "‰ of the deal amount", "can_create_trade", open ? 1 : 0,
                "reach_open_second", 0);
    }

    private Object entrust(Req r, int side) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject p = marketProduct(r.require("productID"));
        String pid = Biz.s(p, "id");
        long price = Biz.positive(r, "price");
        long count = Biz.positive(r, "count");
        if (price > upLimit(pid) || price < downLimit(pid)) {
            throw Biz.err(Req.Errors.TRADE_CLOSED, "Price must be between " + Biz.yuan(downLimit(pid)) + " and " + Biz.yuan(upLimit(pid)));
        }
        long least = Biz.l(cfg(), side == 1 ? "least_buy" : "least_sell");
        if (count < least) throw Biz.err(Req.Errors.TRADE_CLOSED, "At least " + least + " seconds per order");
        if (side == 1) Biz.freeze(u, price * count + fee(price * count));
        else Biz.freezeTime(state, uid, pid, count);
        JsonObject t = Biz.add(state, "trades", Biz.obj("uid", uid, "product_id", pid, "trade_type", side, "price", price, "count", count,
                "dealt", 0, "dealt_amount", 0, "status", 1));
        server.broker.publish("time/market/" + pid, orderMessage(t));
        match(t);
        if (Biz.l(t, "dealt") > 0) {
            // PriceMqttMsg: the market price after the deals
            long now = Biz.marketPrice(state, pid), close = Biz.closingPrice(state, pid);
            server.broker.publish("time/market/" + pid, 2, null, Biz.obj("price", Biz.c(now), "up_price", Biz.c(now - close), "up_percent", pct(now, close)));
        }
        return null;
    }

    /** Matches a new order against resting opposite orders (best price, then oldest). */
    private void match(JsonObject t) {
        boolean buy = Biz.l(t, "trade_type") == 1;
        List<JsonObject> book = new ArrayList<JsonObject>();
        for (JsonObject o : Biz.where(state, "trades", "product_id", Biz.s(t, "product_id"))) {
            if (Biz.l(o, "status") != 1 || Biz.l(o, "trade_type") == Biz.l(t, "trade_type") || Biz.s(o, "uid").equals(Biz.s(t, "uid"))) continue;
            if (buy ? Biz.l(o, "price") <= Biz.l(t, "price") : Biz.l(o, "price") >= Biz.l(t, "price")) book.add(o);
        }
        book.sort((a, b) -> {
            int c = buy ? Long.compare(Biz.l(a, "price"), Biz.l(b, "price")) : Long.compare(Biz.l(b, "price"), Biz.l(a, "price"));
            return c != 0 ? c : Long.compare(Biz.l(a, "created_at"), Biz.l(b, "created_at"));
        });
        for (JsonObject o : book) {
            long left = Biz.l(t, "count") - Biz.l(t, "dealt");
            if (left <= 0) break;
            long qty = Math.min(left, Biz.l(o, "count") - Biz.l(o, "dealt"));
            deal(buy ? t : o, buy ? o : t, qty, Biz.l(o, "price"));
        }
    }

    private void deal(JsonObject b, JsonObject s, long qty, long price) {
        String pid = Biz.s(b, "product_id");
        JsonObject buyer = state.userById(Biz.s(b, "uid")), seller = state.userById(Biz.s(s, "uid"));
        long amount = qty * price, fee = fee(amount);
        // the buyer's fee so far is the fee on all it has bought on this order
        long bought = Biz.l(b, "dealt_amount");
        Biz.payFrozen(state, buyer, amount + fee(bought + amount) - fee(bought), "Market buy: " + qty + " s");
        Biz.unfreeze(buyer, qty * (Biz.l(b, "price") - price));
        Biz.addTime(state, Biz.s(b, "uid"), pid, qty, amount);
        Biz.spendFrozenTime(state, Biz.s(s, "uid"), pid, qty);
        Biz.receive(state, seller, amount - fee, "Market sale: " + qty + " s");
        if (fee > 0) Biz.record(state, Biz.s(s, "uid"), "Market fee", 0, fee, 0);
        for (JsonObject t : new JsonObject[] {b, s}) {
            t.addProperty("dealt", Biz.l(t, "dealt") + qty);
            t.addProperty("dealt_amount", Biz.l(t, "dealt_amount") + amount);
            t.addProperty("deal_at", Biz.now());
            if (Biz.l(t, "dealt") >= Biz.l(t, "count")) t.addProperty("status", 3);
        }
        if (Biz.l(b, "status") == 3) Biz.unfreeze(buyer, frozenFeeLeft(b));
        JsonObject d = Biz.add(state, "deals", Biz.obj("product_id", pid, "buy_trade_id", Biz.s(b, "id"), "sell_trade_id", Biz.s(s, "id"),
                "buyer", Biz.s(b, "uid"), "seller", Biz.s(s, "uid"), "price", price, "count", qty, "fee", fee));
        // TradeSucMqttMsg (type 3): the two orders met
        server.broker.publish("time/market/" + pid, 3, "deal-" + Biz.s(d, "id"), Biz.obj("buy_trade_id", Biz.s(b, "id"), "buyer_uid", Biz.s(b, "uid"),
                "buyer_avatar", State.str(buyer, "avatar", ""), "sell_trade_id", Biz.s(s, "id"), "seller_uid", Biz.s(s, "uid"),
                "seller_avatar", State.str(seller, "avatar", ""), "count", String.valueOf(qty)));
    }

    /** MarketRecmdModel of a product, with the viewer's seconds and their value. */
    private JsonObject market(JsonObject p, String uid) {
        String pid = Biz.s(p, "id");
        long price = Biz.marketPrice(state, pid), close = Biz.closingPrice(state, pid);
        long high = price, count = 0;
        java.util.Set<String> people = new java.util.HashSet<String>();
        for (JsonObject d : todaysDeals(pid)) {
            high = Math.max(high, Biz.l(d, "price"));
            count += Biz.l(d, "count");
            people.add(Biz.s(d, "buyer"));
            people.add(Biz.s(d, "seller"));
        }
        long have = Biz.have(state, uid, pid);
        JsonObject h = uid == null ? null : Biz.holding(state, uid, pid, false);
        long held = h == null ? 0 : Biz.l(h, "seconds") + Biz.l(h, "frozen");
        JsonObject owner = state.userById(Biz.s(p, "owner_id"));
        return Biz.obj("is_interest", 0, "interest_plan", Biz.obj("tip_title", "", "tip_content", ""), "product_id", pid,
                "name", State.str(p, "name", ""), "avatar", owner == null ? "" : State.str(owner, "avatar", ""), "price", Biz.c(price),
                "orig_price", Biz.c(Biz.l(p, "out_price")), "closing_price", Biz.c(close), "highest_price", Biz.c(high),
                "trade_count", String.valueOf(count), "trade_people", String.valueOf(people.size()), "up_price", Biz.c(price - close),
                "up_percent", pct(price, close), "available_time", String.valueOf(have), "value", Biz.c(held * price), "have_time", String.valueOf(held));
    }

    /** MarketRecordResponse: {data:{list}, next} (next beside data). */
    private Req.Reply marketList(List<JsonObject> items, Req r, int limit) {
        JsonObject page = Biz.page(items, r.param("start"), limit);
        Req.Reply reply = Req.Reply.data(Biz.obj("list", page.get("list")));
        reply.top.put("next", page.get("next"));
        return reply;
    }

    private Object recommend(Req r) {
        String uid = r.session == null ? null : r.session.uid;
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject p : Biz.all(state, "products")) if (Biz.flag(p, "is_open_trade")) items.add(market(p, uid));
        return marketList(items, r, 0);
    }

    private Object positions(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject h : Biz.where(state, "holdings", "uid", uid)) {
            JsonObject p = Biz.get(state, "products", Biz.s(h, "product_id"));
            if (p != null && Biz.l(h, "seconds") + Biz.l(h, "frozen") > 0) items.add(market(p, uid));
        }
        return marketList(items, r, r.intParam("limit", 50));
    }

    private Object total(Req r) {
        String uid = Biz.uid(r.user(state));
        long value = 0;
        for (JsonObject h : Biz.where(state, "holdings", "uid", uid)) {
            value += (Biz.l(h, "seconds") + Biz.l(h, "frozen")) * Biz.marketPrice(state, Biz.s(h, "product_id"));
        }
        return Biz.obj("value", Biz.c(value));
    }

    private static final String[] STATUS_TEXT = {"", "Open", "Cancelled", "Done", "Expired"};
    private static final String[] STATUS_COLOR = {"", "#3c94fc", "#999999", "#53b96a", "#999999"};

    /** DealRecord / RevokeRecord item for an entrust, optionally one deal of it. */
    private JsonObject entrustView(JsonObject t, JsonObject deal) {
        JsonObject p = Biz.get(state, "products", Biz.s(t, "product_id"));
        JsonObject owner = p == null ? null : state.userById(Biz.s(p, "owner_id"));
        long dealt = deal == null ? Biz.l(t, "dealt") : Biz.l(deal, "count");
        long dealAmount = deal == null ? Biz.l(t, "dealt_amount") : Biz.l(deal, "count") * Biz.l(deal, "price");
        int status = (int) Biz.l(t, "status");
        return Biz.obj("is_interest", 0, "interest_plan", Biz.obj("tip_title", "", "tip_content", ""), "trade_id", Biz.s(t, "id"),
                "avatar", owner == null ? "" : State.str(owner, "avatar", ""), "name", p == null ? "" : State.str(p, "name", ""),
                "price", Biz.c(Biz.l(t, "price")), "trade_type", String.valueOf(Biz.l(t, "trade_type")),
                "deal_price", Biz.c(dealt == 0 ? 0 : dealAmount / dealt), "deal_count", String.valueOf(dealt), "deal_amount", Biz.c(dealAmount),
                "deal_at", deal == null ? Biz.l(t, "deal_at") : Biz.l(deal, "created_at"), "entrust_price", Biz.c(Biz.l(t, "price")),
                "entrust_count", String.valueOf(Biz.l(t, "count")), "entrust_amount", Biz.c(Biz.l(t, "price") * Biz.l(t, "count")),
                "entrust_at", Biz.l(t, "created_at"), "deal_type", dealt >= Biz.l(t, "count") ? "1" : "2", "product_id", Biz.s(t, "product_id"),
                "status", String.valueOf(status), "trade_desc_c", STATUS_TEXT[Math.max(0, Math.min(4, status))],
                "trade_desc_color", STATUS_COLOR[Math.max(0, Math.min(4, status))],
                "pay_amount", Biz.c(Biz.l(t, "trade_type") == 1 ? (Biz.l(t, "count") - Biz.l(t, "dealt")) * Biz.l(t, "price") : 0));
    }

    /** [from, to) of the request: today for limit=0 / today=1, else begin_time..end_time (seconds; whole days). */
    private long[] span(Req r) {
        boolean today = "0".equals(r.param("limit")) || "1".equals(r.param("today"));
        if (today) return new long[] {Biz.todayStart(), Long.MAX_VALUE};
        long from = Biz.longParam(r, "begin_time", 0), to = Biz.longParam(r, "end_time", 0);
        return new long[] {from, to <= 0 ? Long.MAX_VALUE : to + 86400};
    }

    private Object entrustRecords(Req r) {
        String uid = Biz.uid(r.user(state));
        long[] s = span(r);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject t : Biz.where(state, "trades", "uid", uid)) if (Biz.l(t, "created_at") >= s[0] && Biz.l(t, "created_at") < s[1]) mine.add(t);
        Biz.newestFirst(mine);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject t : mine) items.add(entrustView(t, null));
        return Biz.page(items, r.param("start"), r.intParam("limit", 50));
    }

    private Object dealRecords(Req r) {
        String uid = Biz.uid(r.user(state));
        long[] s = span(r);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject d : Biz.all(state, "deals")) {
            if ((uid.equals(Biz.s(d, "buyer")) || uid.equals(Biz.s(d, "seller"))) && Biz.l(d, "created_at") >= s[0] && Biz.l(d, "created_at") < s[1]) mine.add(d);
        }
        Biz.newestFirst(mine);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject d : mine) {
            JsonObject t = Biz.get(state, "trades", Biz.s(d, uid.equals(Biz.s(d, "buyer")) ? "buy_trade_id" : "sell_trade_id"));
            if (t != null) items.add(entrustView(t, d));
        }
        return Biz.page(items, r.param("start"), r.intParam("limit", 50));
    }

    private Object cancelList(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject t : Biz.where(state, "trades", "uid", uid)) if (Biz.l(t, "status") == 1) open.add(t);
        Biz.newestFirst(open);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject t : open) items.add(entrustView(t, null));
        return Biz.page(items, r.param("start"), r.intParam("limit", 0));
    }

    private Object cancel(Req r) {
        JsonObject u = r.user(state);
        JsonObject t = Biz.need(state, "trades", r.require("tradeID"), "Order");
        if (!Biz.uid(u).equals(Biz.s(t, "uid"))) throw Biz.err(Req.Errors.NOT_FOUND, "Order not found");
        if (Biz.l(t, "status") != 1) throw Biz.err(Req.Errors.BAD_STATE, "This order is already done or cancelled");
        long left = Biz.l(t, "count") - Biz.l(t, "dealt");
        // a buy gives back the rest of its frozen price and fee
        if (Biz.l(t, "trade_type") == 1) Biz.unfreeze(u, left * Biz.l(t, "price") + frozenFeeLeft(t));
        else Biz.unfreezeTime(state, Biz.uid(u), Biz.s(t, "product_id"), left);
        t.addProperty("status", 2);
        return null;
    }

    /** Open orders of one side aggregated by price, best first, at most 5 levels. */
    private JsonArray book(String pid, int side) {
        Map<Long, Long> levels = new TreeMap<Long, Long>(side == 1 ? java.util.Collections.reverseOrder() : null);
        for (JsonObject t : Biz.where(state, "trades", "product_id", pid)) {
            if (Biz.l(t, "status") != 1 || Biz.l(t, "trade_type") != side) continue;
            Long k = Biz.l(t, "price");
            levels.put(k, (levels.containsKey(k) ? levels.get(k) : 0L) + Biz.l(t, "count") - Biz.l(t, "dealt"));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Long, Long> e : levels.entrySet()) if (a.size() < 5) a.add(Biz.obj("price", Biz.c(e.getKey()), "count", String.valueOf(e.getValue())));
        return a;
    }

    private Object detail(Req r) {
        JsonObject p = Biz.product(state, r.require("product_id"));
        String pid = Biz.s(p, "id");
        JsonObject m = market(p, r.session == null ? null : r.session.uid);
        long close = Biz.closingPrice(state, pid);
        long lowAll = Long.MAX_VALUE, highAll = 0, lowToday = Long.MAX_VALUE, highToday = 0, t0 = Biz.todayStart();
        List<JsonObject> deals = Biz.where(state, "deals", "product_id", pid);
        Biz.newestFirst(deals);
        JsonArray detail = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("HH:mm");
        for (JsonObject d : deals) {
            long price = Biz.l(d, "price");
            lowAll = Math.min(lowAll, price);
            highAll = Math.max(highAll, price);
            if (Biz.l(d, "created_at") >= t0) {
                lowToday = Math.min(lowToday, price);
                highToday = Math.max(highToday, price);
            }
            if (detail.size() < 30) {
                Date at = new Date(Biz.l(d, "created_at") * 1000);
                detail.add(Biz.obj("date", day.format(at), "time", time.format(at), "price", Biz.c(price), "up_percent", pct(price, close), "closing_price", Biz.c(close)));
            }
        }
        long price = Biz.marketPrice(state, pid);
        if (lowAll == Long.MAX_VALUE) lowAll = price;
        if (highAll == 0) highAll = price;
        if (lowToday == Long.MAX_VALUE) lowToday = price;
        if (highToday == 0) highToday = price;
        return Biz.obj("name", m.get("name"), "avatar", m.get("avatar"), "price", Biz.c(price), "lowest_price", Biz.c(lowAll), "highest_price", Biz.c(highAll),
                "deal_count", String.valueOf(deals.size()), "trade_count", m.get("trade_count"), "trade_people", m.get("trade_people"),
                "up_price", m.get("up_price"), "up_percent", m.get("up_percent"), "closing_price", Biz.c(close),
                "orig_price", Biz.c(Biz.l(p, "out_price")), "today_lowest", Biz.c(lowToday), "today_highest", Biz.c(highToday),
                "period_lowest", Biz.c(lowAll), "period_highest", Biz.c(highAll), "down_limit_price", Biz.c(downLimit(pid)),
                "up_limit_price", Biz.c(upLimit(pid)), "start_time", "09:00", "end_time", "23:00", "detail", detail,
                "entrust_buy", book(pid, 1), "entrust_sell", book(pid, 2), "up_limit", (int) limitPct(), "down_limit", (int) limitPct(),
                "product_id", Integer.parseInt(pid), "today_sample", todaysDeals(pid).size());
    }

    /** OrderMqttMsg: the MQTT envelope {msgid, time (ms), type 1, body} around an open order. */
    private JsonObject orderMessage(JsonObject t) {
        JsonObject u = state.userById(Biz.s(t, "uid"));
        return Biz.obj("msgid", "trade-" + Biz.s(t, "id"), "time", Biz.l(t, "created_at") * 1000, "type", 1,
                "body", Biz.obj("trade_id", Biz.s(t, "id"), "uid", Biz.s(t, "uid"), "avatar", u == null ? "" : State.str(u, "avatar", ""),
                "type", (int) Biz.l(t, "trade_type"), "count", String.valueOf(Biz.l(t, "count") - Biz.l(t, "dealt"))));
    }

    private Object hourglass(Req r) {
        JsonObject p = Biz.product(state, r.pathParams.get("productId"));
        String pid = Biz.s(p, "id");
        long price = Biz.marketPrice(state, pid), close = Biz.closingPrice(state, pid);
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject t : Biz.where(state, "trades", "product_id", pid)) if (Biz.l(t, "status") == 1) open.add(t);
        Biz.newestFirst(open);
        JsonArray messages = new JsonArray();
        for (JsonObject t : open) messages.add(orderMessage(t));
        return Biz.obj("price", Biz.c(price), "up_price", Biz.c(price - close), "up_percent", pct(price, close), "messages", messages);
    }
}
