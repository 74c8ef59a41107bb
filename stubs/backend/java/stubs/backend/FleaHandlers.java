// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Flea market (FleaMarketApi) and red packets (BonusApi). A flea order offers seconds (type 2,
 * frozen from the seller) or money (type 1, frozen from the buyer) at a price per second; whoever
 * joins it completes the deal. A red packet freezes the sender's seconds, hands shares out to the
 * people who open it (paid ones after payment) and gives the rest back when it expires; opening
 * an expired one answers 10292, one with nothing left 10293.
 */
final class FleaHandlers {
    static final long BONUS_TTL = 24 * 3600;

    private final BackendServer server;
    private final State state;
    private final SecureRandom random = new SecureRandom();

    FleaHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "flea/market/product", this::products);
        server.route("GET", "flea/market/list", this::list);
        server.route("GET", "flea/market/trade/info", this::tradeInfo);
        server.route("POST", "flea/market/order/create", this::createOrder);
        server.route("GET", "flea/market/order/info", r -> Biz.obj("flea_order", orderView(order(r.require("id"))),
                "fee_tip_title", "Service fee", "fee_tip_desc", feeDesc()));
        server.route("POST", "flea/market/join/order", this::join);
        server.route("GET", "flea/market/bonus/create/info", this::bonusCreateInfo);
        server.route("POST", "flea/market/bonus/create", this::createBonus);
        server.route("POST", "flea/market/bonus/open", this::openBonus);
        server.route("POST", "payment/bonus/pay", this::payBonus);
        server.route("GET", "flea/market/bonus/info", r -> bonusView(bonus(r.require("id")), r.session == null ? null : r.session.uid));
        server.route("GET", "flea/market/bonus/join/users", this::joinUsers);
    }

    private JsonObject cfg() {
        return state.object("flea");
    }

    private long fee(long amount) {
        return amount * Biz.l(cfg(), "fee_permille") / 1000;
    }

    private String feeDesc() {
        return "Buyer and seller each pay " + Biz.l(cfg(), "fee_permille") + "‰ of the amount.";
    }

    private JsonObject starModel(JsonObject p) {
        return Biz.obj("avatar", State.str(state.userById(Biz.s(p, "owner_id")), "avatar", ""), "id", Biz.s(p, "id"),
                "price", Biz.c(Biz.marketPrice(state, Biz.s(p, "id"))), "username", State.str(p, "name", ""));
    }

    /** StarResponse: products that someone holds seconds of. */
    private Object products(Req r) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject p : Biz.all(state, "products")) if (Biz.peopleCount(state, Biz.s(p, "id")) > 0) items.add(starModel(p));
        return Biz.page(items, r.param("start"), 0);
    }

    // ------------------------------------------------------------------ orders

    private JsonObject order(String id) {
        return Biz.need(state, "flea_orders", id, "Order");
    }

    /** FleaOrderModel. */
    private JsonObject orderView(JsonObject o) {
        String pid = Biz.s(o, "product_id");
        JsonObject p = Biz.get(state, "products", pid);
        String buyer = State.str(o, "buyer_uid", ""), seller = State.str(o, "seller_uid", "");
        long amount = Biz.l(o, "price") * Biz.l(o, "quantity");
        return Biz.obj("id", Biz.s(o, "id"), "product_id", pid, "product_name", p == null ? "" : State.str(p, "name", ""),
                "product_ck_price", Biz.c(Biz.marketPrice(state, pid)), "available_time", String.valueOf(Biz.l(o, "quantity")),
                "buyer_uid", buyer, "buyer_name", Biz.name(state, buyer), "buyer_avatar", State.str(state.userById(buyer), "avatar", ""),
                "seller_uid", seller, "seller_name", Biz.name(state, seller), "seller_avatar", State.str(state.userById(seller), "avatar", ""),
                "time", String.valueOf(Biz.l(o, "quantity")), "amount", Biz.c(amount), "buy_fee", Biz.c(fee(amount)), "sell_fee", Biz.c(fee(amount)),
                "status", (int) Biz.l(o, "status"), "type", (int) Biz.l(o, "type"), "price", Biz.c(Biz.l(o, "price")),
                "created_at", Biz.l(o, "created_at"), "deal_at", Biz.l(o, "deal_at"));
    }

    /**
     * FleaOrderListResponse: open orders (type 1/2), open red packets (3) and deals (4), newest first; type precedes object.
     * Without product_id (the flea market's home) every product's, and no product.
     */
    private Object list(Req r) {
        String pid = r.param("product_id") == null || r.param("product_id").isEmpty() ? null : r.param("product_id");
        JsonObject p = pid == null ? null : Biz.product(state, pid);
        String uid = r.session == null ? null : r.session.uid;
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject o : pid == null ? Biz.all(state, "flea_orders") : Biz.where(state, "flea_orders", "product_id", pid)) {
            long st = Biz.l(o, "status");
            if (st == 1) all.add(Biz.obj("type", (int) Biz.l(o, "type"), "object", orderView(o), "at", Biz.l(o, "created_at")));
            else if (st == 2) all.add(Biz.obj("type", 4, "object", orderView(o), "at", Biz.l(o, "deal_at")));
        }
        for (JsonObject b : pid == null ? Biz.all(state, "bonuses") : Biz.where(state, "bonuses", "product_id", pid)) {
            if (bonusStatus(b) == 1) all.add(Biz.obj("type", 3, "object", bonusView(b, uid), "at", Biz.l(b, "created_at")));
        }
        all.sort((a, b) -> Long.compare(Biz.l(b, "at"), Biz.l(a, "at")));
        for (JsonObject x : all) x.remove("at");
        JsonObject d = Biz.page(all, r.param("start"), r.intParam("limit", 20));
        if (p != null) d.add("product", starModel(p));
        return d;
    }

    private long minPrice(String pid) {
        return Biz.marketPrice(state, pid) * (100 - Biz.l(cfg(), "limit_percent")) / 100;
    }

    private long maxPrice(String pid) {
        return Biz.marketPrice(state, pid) * (100 + Biz.l(cfg(), "limit_percent")) / 100;
    }

    private Object tradeInfo(Req r) {
        JsonObject u = r.user(state);
        JsonObject p = Biz.product(state, r.require("product_id"));
        String pid = Biz.s(p, "id");
        int type = r.intParam("type", 2);
        long have = Biz.have(state, Biz.uid(u), pid);
        long maxQty = type == 2 ? have : minPrice(pid) <= 0 ? 0 : State.amount(u, "available_money") / Math.max(1, minPrice(pid));
        JsonObject owner = state.userById(Biz.s(p, "owner_id"));
        return Biz.obj("id", pid, "product_name", State.str(p, "name", ""), "name", Biz.name(state, Biz.s(p, "owner_id")),
                "avatar", owner == null ? "" : State.str(owner, "avatar", ""), "available_time", String.valueOf(have),
                "product_ck_price", Biz.c(Biz.marketPrice(state, pid)), "trade_fee", String.valueOf(Biz.l(cfg(), "fee_permille")),
                "max_price", Biz.c(maxPrice(pid)), "min_price", Biz.c(minPrice(pid)), "max_quantity", String.valueOf(maxQty),
                "min_quantity", "1", "fee_tip_title", "Service fee", "fee_tip_desc", feeDesc());
    }

    private Object createOrder(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject p = Biz.product(state, r.require("product_id"));
        String pid = Biz.s(p, "id");
        int type = r.intParam("type", -1);
        if (type != 1 && type != 2) throw Biz.err(Req.Errors.BAD_PARAM, "type must be 1 (buy) or 2 (sell)");
        long price = Biz.positive(r, "price"), qty = Biz.positive(r, "quantity");
        if (price < minPrice(pid) || price > maxPrice(pid)) {
            throw Biz.err(Req.Errors.TRADE_CLOSED, "Price must be between " + Biz.yuan(minPrice(pid)) + " and " + Biz.yuan(maxPrice(pid)) + " per second");
        }
        long amount = price * qty;
        if (type == 1) Biz.freeze(u, amount + fee(amount));
        else Biz.freezeTime(state, uid, pid, qty);
        Biz.add(state, "flea_orders", Biz.obj("product_id", pid, "type", type, "price", price, "quantity", qty, "status", 1,
                type == 1 ? "buyer_uid" : "seller_uid", uid));
        return null;
    }

    private Object join(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject o = order(r.require("id"));
        if (Biz.l(o, "status") != 1) throw Biz.err(Req.Errors.BAD_STATE, "This order is already taken or closed");
        String owner = State.str(o, Biz.l(o, "type") == 1 ? "buyer_uid" : "seller_uid", "");
        if (uid.equals(owner)) throw Biz.err(Req.Errors.BAD_STATE, "This is your own order");
        String pid = Biz.s(o, "product_id");
        long qty = Biz.l(o, "quantity"), amount = Biz.l(o, "price") * qty, fee = fee(amount);
        JsonObject ownerUser = state.userById(owner);
        if (Biz.l(o, "type") == 2) {          // joiner buys the offered seconds
            Biz.pay(state, u, amount + fee, "Flea market buy: " + qty + " s");
            Biz.spendFrozenTime(state, owner, pid, qty);
            Biz.addTime(state, uid, pid, qty, amount);
            Biz.receive(state, ownerUser, amount - fee, "Flea market sale: " + qty + " s");
            o.addProperty("buyer_uid", uid);
        } else {                               // joiner sells seconds to the buyer
            Biz.takeTime(state, uid, pid, qty);
            Biz.payFrozen(state, ownerUser, amount + fee, "Flea market buy: " + qty + " s");
            Biz.addTime(state, owner, pid, qty, amount);
            Biz.receive(state, u, amount - fee, "Flea market sale: " + qty + " s");
            o.addProperty("seller_uid", uid);
        }
        o.addProperty("status", 2);
        o.addProperty("deal_at", Biz.now());
        return orderView(o);
    }

    // ------------------------------------------------------------------ red packets

    private JsonObject bonus(String id) {
        return Biz.need(state, "bonuses", id, "Red packet");
    }

    /** 1 openable, 2 finished (all shares taken), 3 expired. */
    private static int bonusStatus(JsonObject b) {
        if (Biz.now() >= Biz.l(b, "expires_at")) return 3;
        if (Biz.strings(b, "joins").size() >= Biz.l(b, "total_people") || Biz.bonusTaken(b) >= Biz.l(b, "time")) return 2;
        return 1;
    }

    private JsonObject joinOf(JsonObject b, String uid) {
        if (uid == null) return null;
        for (JsonElement e : Biz.strings(b, "joins")) if (uid.equals(Biz.s(e.getAsJsonObject(), "uid"))) return e.getAsJsonObject();
        return null;
    }

    /** BonusModel as seen by uid. */
    private JsonObject bonusView(JsonObject b, String uid) {
        JsonObject j = joinOf(b, uid);
        JsonObject p = Biz.get(state, "products", Biz.s(b, "product_id"));
        boolean free = Biz.l(b, "price") <= 0;
        long got = j == null ? 0 : Biz.l(j, "got_time");
        long payMoney = free ? 0 : got * Biz.l(b, "price");
        String payStatus = j == null ? "0" : State.str(j, "pay_status", "0");
        JsonObject card = uid == null ? null : state.find("bank_cards", "uid", uid);
        JsonObject bank = card == null ? null : state.find("banks", "code", Biz.s(card, "bank_code"));
        JsonArray clients = new JsonArray();
        clients.add("wallet");
        return Biz.obj("id", Biz.s(b, "id"), "user", Biz.brief(state, Biz.s(b, "uid")), "type", State.str(b, "type", "1"),
                "amount", String.valueOf(Biz.l(b, "time")), "total_people", (int) Biz.l(b, "total_people"),
                "join_people", Biz.strings(b, "joins").size(), "is_free", free ? 1 : 0, "price", Biz.c(Biz.l(b, "price")),
                "product_id", Biz.s(b, "product_id"), "product", p == null ? new JsonObject() : Biz.productView(state, p, uid),
                "status", String.valueOf(bonusStatus(b)), "created_at", Biz.l(b, "created_at"), "is_join", j == null ? 0 : 1,
                "got_time", got, "pay_status", payStatus, "pay_money", Biz.c(payMoney), "pay_fee", Biz.c(fee(payMoney)),
                "pay_clients", clients, "bank_id", card == null ? "" : Biz.s(card, "id"), "bank_code", card == null ? "" : Biz.s(card, "bank_code"),
                "bank_name", bank == null ? "" : Biz.s(bank, "name"), "bank_card_no", card == null ? "" : WalletHandlers.maskCard(Biz.s(card, "bank_card_no")),
                "bank_icon", bank == null ? "" : State.str(bank, "icon", ""), "need_pay", !free && j != null && "0".equals(payStatus),
                "expires_at", Biz.l(b, "expires_at"));
    }

    private Object bonusCreateInfo(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject h : Biz.where(state, "holdings", "uid", uid)) {
            JsonObject p = Biz.get(state, "products", Biz.s(h, "product_id"));
            if (p == null || Biz.l(h, "seconds") <= 0) continue;
            String pid = Biz.s(p, "id");
            items.add(Biz.obj("name", State.str(p, "name", ""), "avatar", State.str(state.userById(Biz.s(p, "owner_id")), "avatar", ""), "id", pid,
                    "price", Biz.c(Biz.marketPrice(state, pid)), "max_price", Biz.c(maxPrice(pid)), "min_price", Biz.c(minPrice(pid)),
                    "available_time", Biz.l(h, "seconds"), "select", items.isEmpty()));
        }
        return Biz.obj("products", items, "pub_payable_bonus", 1);
    }

    private Object createBonus(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        int type = r.intParam("type", 1);
        if (type != 1 && type != 2) throw Biz.err(Req.Errors.BAD_PARAM, "type must be 1 (average) or 2 (random)");
        long time = Biz.positive(r, "time");
        long people = Biz.positive(r, "total_people");
        if (people > time) throw Biz.err(Req.Errors.BAD_PARAM, "Each person needs at least one second");
        String pid = Biz.s(Biz.product(state, r.require("product_id")), "id");
        long price = Biz.longParam(r, "price", 0);
        if (price < 0 || (price > 0 && (price < minPrice(pid) || price > maxPrice(pid)))) {
            throw Biz.err(Req.Errors.TRADE_CLOSED, "Price must be between " + Biz.yuan(minPrice(pid)) + " and " + Biz.yuan(maxPrice(pid)) + " per second");
        }
        Biz.freezeTime(state, uid, pid, time);
        JsonObject b = Biz.add(state, "bonuses", Biz.obj("uid", uid, "type", String.valueOf(type), "time", time, "total_people", people,
                "price", price, "product_id", pid, "joins", new JsonArray()));
        b.addProperty("expires_at", Biz.l(b, "created_at") + BONUS_TTL);
        return bonusView(b, uid);
    }

    /** Share for the next person: even split (last takes the rest) or random up to twice the average. */
    private long share(JsonObject b) {
        long left = Biz.l(b, "time") - Biz.bonusTaken(b);
        long peopleLeft = Biz.l(b, "total_people") - Biz.strings(b, "joins").size();
        if (peopleLeft <= 1) return left;
        if ("1".equals(Biz.s(b, "type"))) return Biz.l(b, "time") / Biz.l(b, "total_people");
        long max = Math.max(1, Math.min(left - (peopleLeft - 1), 2 * left / peopleLeft));
        return 1 + (long) (random.nextDouble() * max) % max;
    }

    private void deliver(JsonObject b, JsonObject j) {
        long got = Biz.l(j, "got_time");
        Biz.spendFrozenTime(state, Biz.s(b, "uid"), Biz.s(b, "product_id"), got);
        Biz.addTime(state, Biz.s(j, "uid"), Biz.s(b, "product_id"), got, got * Biz.l(b, "price"));
        j.addProperty("pay_status", "1");
    }

    private Object openBonus(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject b = bonus(r.require("id"));
        JsonObject j = joinOf(b, uid);
        if (j != null) return bonusView(b, uid);
        int s = bonusStatus(b);
        if (s == 3) throw Biz.err(Req.Errors.BONUS_EXPIRED, "This red packet has expired");
        if (s == 2) throw Biz.err(Req.Errors.BONUS_USED_UP, "This red packet has been emptied");
        if (uid.equals(Biz.s(b, "uid"))) throw Biz.err(Req.Errors.BONUS_NOT_PAYABLE, "You can't open your own red packet");
        j = Biz.obj("uid", uid, "got_time", share(b), "created_at", Biz.now(), "pay_status", "0");
        Biz.strings(b, "joins").add(j);
        if (Biz.l(b, "price") <= 0) deliver(b, j);
        return bonusView(b, uid);
    }

    private Object payBonus(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject b = bonus(r.require("id"));
        String client = r.require("pay_client");
        if (!"wallet".equals(client)) throw Biz.err(Req.Errors.BAD_PARAM, "Unsupported pay_client: " + client);
        JsonObject j = joinOf(b, uid);
        if (j == null || Biz.l(b, "price") <= 0 || "1".equals(Biz.s(j, "pay_status"))) {
            throw Biz.err(Req.Errors.BONUS_NOT_PAYABLE, "Nothing to pay for this red packet");
        }
        if (bonusStatus(b) == 3) throw Biz.err(Req.Errors.BONUS_EXPIRED, "This red packet has expired");
        long money = Biz.l(j, "got_time") * Biz.l(b, "price");
        Biz.pay(state, u, money + fee(money), "Red packet: " + Biz.l(j, "got_time") + " s");
        Biz.receive(state, state.userById(Biz.s(b, "uid")), money - fee(money), "Red packet paid: " + Biz.l(j, "got_time") + " s");
        deliver(b, j);
        return null;
    }

    private Object joinUsers(Req r) {
        JsonObject b = bonus(r.require("id"));
        long best = 0;
        for (JsonElement e : Biz.strings(b, "joins")) best = Math.max(best, Biz.l(e.getAsJsonObject(), "got_time"));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : Biz.strings(b, "joins")) {
            JsonObject j = e.getAsJsonObject();
            items.add(Biz.obj("user", Biz.brief(state, Biz.s(j, "uid")), "got_time", Biz.l(j, "got_time"), "created_at", Biz.l(j, "created_at"),
                    "is_best", bonusStatus(b) != 1 && Biz.l(j, "got_time") == best ? 1 : 0, "pay_status", State.str(j, "pay_status", "0")));
        }
        return Biz.page(items, r.param("start"), r.intParam("limit", 10));
    }
}
