// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Products and their orders (ProductApi, OrderApi, UserApi buy/pre-sale records). An order is
 * created unpaid (status 0); paying a "buy" order moves the money to the star and the seconds to
 * the buyer (status 1); paying a "presell" order freezes the money (status 3) until the pre-sale
 * ends, when {@link Biz#settle} hands the time out. Unpaid orders cancel to 4, frozen pre-orders
 * to 5 (money back).
 */
final class ProductHandlers {
    static final int DETAIL_EXCHANGES = 6;

    private final BackendServer server;
    private final State state;

    ProductHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "product/detail/{id}", this::detail);
        server.route("GET", "product/order/info", this::orderInfo);
        server.route("POST", "product/{type}/order", this::createOrder);
        server.route("POST", "product/{type}", this::payOrder);
        server.route("GET", "order/{id}", r -> orderView(ownOrder(r, r.pathParams.get("id")), Biz.uid(r.user(state))));
        server.route("POST", "order/cancel", this::cancelOrder);
        server.route("POST", "presell/cancel", this::cancelPresell);
        server.route("GET", "product/buy/record", r -> records(r, "buy"));
        server.route("GET", "product/presell/record", r -> records(r, "presell"));
        server.route("GET", "product/mytime", this::myTime);
        server.route("GET", "exchange/list/{id}", this::exchangeList);
    }

    private static String viewer(Req r) {
        return r.session == null ? null : r.session.uid;
    }

    private Object detail(Req r) {
        JsonObject p = Biz.product(state, r.pathParams.get("id"));
        List<JsonObject> ex = Biz.offlineExchanges(state, Biz.s(p, "id"));
        Biz.popularFirst(ex);
        return Biz.obj("product", Biz.productView(state, p, viewer(r)),
                "exchanges", Biz.exchangeViews(state, ex.subList(0, Math.min(DETAIL_EXCHANGES, ex.size())), viewer(r)),
                "is_more", ex.size() > DETAIL_EXCHANGES ? 1 : 0);
    }

    /** Per-user limit of the current window (single_buy_limit / single_presell_limit; <= 0 = stock). */
    private long limitFor(JsonObject p, String kind) {
        long lim = Biz.l(p, "buy".equals(kind) ? "single_buy_limit" : "single_presell_limit");
        return lim <= 0 ? -1 : lim;
    }

    /** Seconds the user already ordered (unpaid, paid or pre-ordered) of this product in this kind. */
    private long ordered(String uid, String pid, String kind) {
        long n = 0;
        for (JsonObject o : Biz.where(state, "orders", "uid", uid)) {
            String s = Biz.s(o, "status");
            if (pid.equals(Biz.s(o, "product_id")) && kind.equals(Biz.s(o, "kind")) && ("0".equals(s) || "1".equals(s) || "3".equals(s))) {
                n += Biz.l(o, "quantity");
            }
        }
        return n;
    }

    private static String kindOf(int type) {
        return type == 2 ? "presell" : type == 4 ? "buy" : null;
    }

    /** ProductPurchaseResponse: the product plus what this user may still order in the current window. */
    private Object orderInfo(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject p = Biz.product(state, r.require("product_id"));
        int type = Biz.sellType(p);
        String kind = kindOf(type);
        if (kind == null) throw Biz.err(Req.Errors.NOT_ON_SALE, Biz.TYPE_NAMES[type] + ": this time can't be ordered now");
        long lim = limitFor(p, kind);
        long left = Math.min(Biz.l(p, "stock"), lim < 0 ? Long.MAX_VALUE : Math.max(0, lim - ordered(uid, Biz.s(p, "id"), kind)));
        long[] w = Biz.window(p);
        JsonObject v = Biz.productView(state, p, uid);
        JsonObject rule = Biz.obj("rule_id", "2", "is_reach", 1, "icon_url", "", "short_desc", "No refunds after delivery",
                "tip_title", "Refunds", "tip_desc", tipDesc("Pre-orders can be cancelled until the pre-sale ends; bought time can't be refunded."));
        v.addProperty("product_id", Biz.s(p, "id"));
        v.addProperty("title", v.get("name").getAsString());
        v.addProperty("start_time", w[0]);
        v.addProperty("end_time", w[1]);
        v.addProperty("time_desc", Biz.typeDesc(p));
        v.addProperty("presell_type", "1");
        v.addProperty("presell_icon", "");
        v.addProperty("presell_desc", type == 2 ? "Delivered when the pre-sale ends" : "Delivered at once");
        v.addProperty("presell_tip_title", "Delivery");
        v.addProperty("presell_tip_desc", "Pre-ordered seconds are handed out when the pre-sale window closes.");
        v.addProperty("single_limit", lim < 0 ? -1 : lim);
        v.addProperty("sell_count", left);
        v.add("presell_info", Biz.obj("rule_id", "2", "is_reach", 1, "icon_url", "", "short_desc", "Delivered when the pre-sale ends",
                "tip_title", "Delivery", "tip_desc", tipDesc("Pre-ordered seconds are handed out when the pre-sale window closes.")));
        JsonArray config = new JsonArray();
        config.add(rule);
        v.add("purchase_config", config);
        return v;
    }

    static JsonArray tipDesc(String text) {
        JsonArray a = new JsonArray();
        a.add(Biz.obj("t", "txt", "c", text, "url", "", "color", ""));
        return a;
    }

    private String kindParam(Req r) {
        String kind = r.pathParams.get("type");
        if (!"buy".equals(kind) && !"presell".equals(kind)) throw Biz.err(Req.Errors.BAD_PARAM, "Order type must be buy or presell");
        return kind;
    }

    /** Checks window, stock and the per-user limit for ordering qty seconds more. */
    private void checkOrderable(JsonObject p, String kind, String uid, long qty, boolean counted) {
        int type = Biz.sellType(p);
        if (!kind.equals(kindOf(type))) {
            throw Biz.err(Req.Errors.NOT_ON_SALE, "buy".equals(kind) ? "This time is not on sale now (" + Biz.TYPE_NAMES[type] + ")"
                    : "This time is not in pre-sale now (" + Biz.TYPE_NAMES[type] + ")");
        }
        if (qty > Biz.l(p, "stock")) throw Biz.err(Req.Errors.NOT_ON_SALE, "Only " + Biz.l(p, "stock") + " seconds left");
        long lim = limitFor(p, kind);
        long already = ordered(uid, Biz.s(p, "id"), kind) - (counted ? qty : 0);
        if (lim >= 0 && already + qty > lim) {
            throw Biz.err(Req.Errors.NOT_ON_SALE, "You can order at most " + lim + " seconds of this time (" + Math.max(0, lim - already) + " left)");
        }
    }

    private Object createOrder(Req r) {
        String uid = Biz.uid(r.user(state));
        String kind = kindParam(r);
        JsonObject p = Biz.product(state, r.require("product_id"));
        long qty = Biz.positive(r, "quantity");
        checkOrderable(p, kind, uid, qty, false);
        long price = Biz.unitPrice(p);
        long amount = price * qty;
        JsonObject o = Biz.add(state, "orders", Biz.obj("uid", uid, "product_id", Biz.s(p, "id"), "kind", kind, "quantity", qty,
                "price", price, "amount", amount, "fee", 0, "total_amount", amount, "status", "0"));
        o.addProperty("out_trade_no", "T" + Biz.now() + Biz.s(o, "id"));
        return orderView(o, uid);
    }

    private JsonObject ownOrder(Req r, String id) {
        String uid = Biz.uid(r.user(state));
        JsonObject o = Biz.need(state, "orders", id, "Order");
        if (!uid.equals(Biz.s(o, "uid"))) throw Biz.err(Req.Errors.NOT_FOUND, "Order not found");
        return o;
    }

    /** product/{buy|presell} with order_id: pays an unpaid order. */
    private Object payOrder(Req r) {
        String kind = kindParam(r);
        JsonObject u = r.user(state);
        JsonObject o = ownOrder(r, r.require("order_id"));
        if (!"0".equals(Biz.s(o, "status"))) throw Biz.err(Req.Errors.BAD_STATE, "This order is already paid or cancelled");
        if (!kind.equals(Biz.s(o, "kind"))) throw Biz.err(Req.Errors.BAD_STATE, "This is a " + Biz.s(o, "kind") + " order");
        JsonObject p = Biz.product(state, Biz.s(o, "product_id"));
        long qty = Biz.l(o, "quantity");
        checkOrderable(p, kind, Biz.uid(u), qty, true);
        long total = Biz.l(o, "total_amount");
        String pname = State.str(p, "name", "time");
        if ("buy".equals(kind)) {
            Biz.pay(state, u, total, "Bought " + qty + " s of " + pname);
            Biz.receive(state, state.userById(Biz.s(p, "owner_id")), total, "Sold " + qty + " s of your time");
            Biz.addTime(state, Biz.uid(u), Biz.s(p, "id"), qty, total);
            o.addProperty("status", "1");
        } else {
            Biz.freeze(u, total);
            o.addProperty("status", "3");
        }
        p.addProperty("stock", Biz.l(p, "stock") - qty);
        o.addProperty("paid_at", Biz.now());
        return null;
    }

    private Object cancelOrder(Req r) {
        JsonObject o = ownOrder(r, r.require("order_id"));
        if (!"0".equals(Biz.s(o, "status"))) throw Biz.err(Req.Errors.BAD_STATE, "Only unpaid orders can be cancelled");
        o.addProperty("status", "4");
        return null;
    }

    private Object cancelPresell(Req r) {
        JsonObject u = r.user(state);
        JsonObject o = ownOrder(r, r.require("order_id"));
        if (!"presell".equals(Biz.s(o, "kind"))) throw Biz.err(Req.Errors.BAD_STATE, "Not a pre-order");
        String s = Biz.s(o, "status");
        if ("0".equals(s)) {
            o.addProperty("status", "4");
            return null;
        }
        if (!"3".equals(s)) throw Biz.err(Req.Errors.BAD_STATE, "This pre-order can't be cancelled any more");
        Biz.unfreeze(u, Biz.l(o, "total_amount"));
        JsonObject p = Biz.get(state, "products", Biz.s(o, "product_id"));
        if (p != null) p.addProperty("stock", Biz.l(p, "stock") + Biz.l(o, "quantity"));
        o.addProperty("status", "5");
        o.addProperty("refund_amount", Biz.l(o, "total_amount"));
        return null;
    }

    /** OrderModel. */
    JsonObject orderView(JsonObject o, String uid) {
        JsonObject p = Biz.get(state, "products", Biz.s(o, "product_id"));
        String st = Biz.s(o, "status");
        boolean presell = "presell".equals(Biz.s(o, "kind"));
        boolean cancel = "0".equals(st) || (presell && "3".equals(st));
        String title = p == null ? "" : State.str(p, "name", "");
        return Biz.obj("id", Biz.s(o, "id"), "product", p == null ? new JsonObject() : Biz.productView(state, p, uid),
                "created_at", Biz.l(o, "created_at"), "quantity", Biz.l(o, "quantity"), "price", Biz.c(Biz.l(o, "price")),
                "total_amount", Biz.c(Biz.l(o, "total_amount")), "amount", Biz.c(Biz.l(o, "amount")), "fee", Biz.c(Biz.l(o, "fee")),
                "out_trade_no", State.str(o, "out_trade_no", ""), "currency", "CNY", "status", st,
                "presell_quantity", presell ? Biz.l(o, "quantity") : 0, "refund_amount", o.has("refund_amount") ? Biz.c(Biz.l(o, "refund_amount")) : null,
                "fee_rule", "No service fee", "share_enable", "1".equals(st) ? 1 : 0, "share_link", "/pages/buy-desc.html",
                "share_title", "I got " + Biz.l(o, "quantity") + " s of " + title, "share_desc", "", "share_image", p == null ? "" : State.str(p, "cover", ""),
                "can_cancel", cancel ? 1 : 0, "cancel_title", cancel ? (presell && "3".equals(st) ? "Cancel pre-order" : "Cancel order") : "",
                "cancel_tip", cancel ? (presell && "3".equals(st) ? "The frozen money goes back to your balance." : "The order will be closed.") : "");
    }

    private Object records(Req r, String kind) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject o : Biz.where(state, "orders", "uid", uid)) if (kind.equals(Biz.s(o, "kind"))) mine.add(o);
        Biz.newestFirst(mine);
        List<JsonObject> views = new ArrayList<JsonObject>();
        for (JsonObject o : mine) views.add(orderView(o, uid));
        return Biz.page(views, r.param("start"), r.intParam("limit", 20));
    }

    /** MyTimeResponse: holdings valued at the market price. */
    private Object myTime(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject h : Biz.where(state, "holdings", "uid", uid)) {
            long secs = Biz.l(h, "seconds") + Biz.l(h, "frozen");
            JsonObject p = Biz.get(state, "products", Biz.s(h, "product_id"));
            if (secs <= 0 || p == null) continue;
            long price = Biz.marketPrice(state, Biz.s(p, "id"));
            JsonObject owner = state.userById(Biz.s(p, "owner_id"));
            items.add(Biz.obj("name", State.str(p, "name", ""), "avatar", owner == null ? "" : State.str(owner, "avatar", ""),
                    "price", Biz.c(price), "value", Biz.c(price * secs), "product_id", Biz.s(p, "id"), "have_time", String.valueOf(secs),
                    "is_interest", 0, "interest_plan", Biz.obj("is_reach", 0, "tip_t", "", "tip_color", "", "plan_time", "",
                            "year_rate", 0, "total_income", 0, "yesterday_income", 0), "show", true));
        }
        return Biz.page(items, r.param("start"), r.intParam("limit", 10));
    }

    private Object exchangeList(Req r) {
        JsonObject p = Biz.productOf(state, r.pathParams.get("id"));
        List<JsonObject> ex = Biz.offlineExchanges(state, Biz.s(p, "id"));
        Biz.popularFirst(ex);
        return Biz.obj("exchanges", Biz.exchangeViews(state, ex, viewer(r)), "product", Biz.productView(state, p, viewer(r)),
                "have", Biz.have(state, viewer(r), Biz.s(p, "id")));
    }
}
