// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchanging time for a star's offer: offline exchanges (detail, apply, orders, lists), group
 * exchanges (join when enough people), and online content (view, pay with time or money, thumb-up,
 * VIP membership). Applying spends the buyer's seconds of the star's product (10702 when short)
 * plus any extra money (10701), which goes to the star.
 */
final class ExchangeHandlers {
    static final long MONTH = 30L * 86400, YEAR = 365L * 86400;

    private final BackendServer server;
    private final State state;

    ExchangeHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "/v2/time/exchange/detail/{id}", this::detail);
        server.route("POST", "exchange/apply", this::apply);
        server.route("GET", "exchange/order/{id}", this::exchangeOrder);
        server.route("GET", "exchange/record", this::records);
        server.route("GET", "exchange/offline/list", this::offlineList);
        server.route("GET", "exchange/offline/recommend", r -> {
            List<JsonObject> ex = Biz.offlineExchanges(state, null);
            Biz.popularFirst(ex);
            return Biz.page(Biz.exchangeViews(state, ex, viewer(r)), r.param("start"), r.intParam("limit", 30));
        });
        server.route("GET", "group/exchange/detail/{id}", this::groupDetail);
        server.route("GET", "group/exchange/notyet", r -> groups(r, "notyet"));
        server.route("GET", "group/exchange/going", r -> groups(r, "going"));
        server.route("GET", "group/exchange/past", r -> groups(r, "past"));
        server.route("GET", "group/exchange/joined", r -> groups(r, "joined"));
        server.route("POST", "group/exchange/join", this::joinGroup);
        server.route("GET", "/v2/time/exchange/online/{id}", this::starPage);
        server.route("GET", "exchange/question/{id}", this::starQuestions);
        server.route("GET", "exchange/online/albums", this::albums);
        server.route("GET", "exchange/online/recommend", this::onlineRecommend);
        server.route("GET", "exchange/online/list", this::onlineList);
        server.route("POST", "/v2/time/exchange/online/view", this::view);
        server.route("POST", "/v2/time/exchange/online/view/pay", this::payView);
        server.route("POST", "exchange/online/thumbup", this::thumbUp);
        server.route("GET", "exchange/online/member/info", this::memberInfo);
        server.route("POST", "exchange/online/member/recharge", this::memberRecharge);
    }

    private static String viewer(Req r) {
        return r.session == null ? null : r.session.uid;
    }

    private String productName(String pid) {
        JsonObject p = Biz.get(state, "products", pid);
        return p == null ? "" : State.str(p, "name", Biz.name(state, Biz.s(p, "owner_id")));
    }

    private List<JsonObject> others(JsonObject e, String uid) {
        List<JsonObject> other = new ArrayList<JsonObject>();
        for (JsonObject x : Biz.offlineExchanges(state, Biz.s(e, "product_id"))) if (!Biz.s(x, "id").equals(Biz.s(e, "id"))) other.add(x);
        Biz.popularFirst(other);
        return other;
    }

    private JsonArray rules(JsonObject e, String uid) {
        JsonArray a = new JsonArray();
        a.add(Biz.haveRule(Biz.have(state, uid, Biz.s(e, "product_id")), Biz.priceTime(e), productName(Biz.s(e, "product_id"))));
        return a;
    }

    private String subtitle(JsonObject e) {
        return "Needs " + Biz.priceTxt(e) + " of " + productName(Biz.s(e, "product_id"));
    }

    // ------------------------------------------------------------------ offline exchanges

    private Object detail(Req r) {
        String uid = viewer(r);
        JsonObject e = Biz.need(state, "exchanges", r.pathParams.get("id"), "Exchange");
        String pid = Biz.s(e, "product_id");
        JsonObject p = Biz.get(state, "products", pid);
        List<JsonObject> other = others(e, uid);
        return Biz.obj("exchange", Biz.exchangeView(state, e, uid), "product_id", pid, "type", p == null ? "5" : String.valueOf(Biz.sellType(p)),
                "have", Biz.have(state, uid, pid), "recommend_title", "More from " + productName(pid), "subtitle", subtitle(e),
                "click_url", "", "ext_info", rules(e, uid), "other", Biz.exchangeViews(state, other.subList(0, Math.min(4, other.size())), uid),
                "is_more", other.size() > 4 ? 1 : 0, "is_open_trade", p == null ? 0 : Biz.f01(p, "is_open_trade"));
    }

    /** Contact details the exchange type needs: 1/4/6 an address, 2/5/7 an email. */
    private static void needContact(Req r, String type) {
        if ("1".equals(type) || "4".equals(type) || "6".equals(type)) {
            r.require("name");
            r.require("address");
            r.require("phone");
        } else if ("2".equals(type) || "5".equals(type) || "7".equals(type)) {
            r.require("email");
        }
    }

    /** Spends the exchange's price (time then money) for uid and books an exchange order. */
    private JsonObject spend(Req r, JsonObject u, JsonObject e, String status) {
        String uid = Biz.uid(u);
        String pid = Biz.s(e, "product_id");
        Biz.needTime(state, uid, pid, Biz.priceTime(e));
        Biz.needMoney(u, Biz.extMoney(e));
        Biz.takeTime(state, uid, pid, Biz.priceTime(e));
        JsonObject p = Biz.get(state, "products", pid);
        if (Biz.extMoney(e) > 0) {
            Biz.pay(state, u, Biz.extMoney(e), "Exchange: " + Biz.s(e, "name"));
            if (p != null) Biz.receive(state, state.userById(Biz.s(p, "owner_id")), Biz.extMoney(e), "Exchange sold: " + Biz.s(e, "name"));
        }
        Biz.strings(e, "exchange_users").add(uid);
        e.addProperty("exchange_count", Biz.l(e, "exchange_count") + 1);
        return Biz.add(state, "exchange_orders", Biz.obj("uid", uid, "exchange_id", Biz.s(e, "id"), "product_id", pid,
                "type", State.str(e, "type", "0"), "spend_time", Biz.priceTime(e), "spend_money", Biz.extMoney(e),
                "name", r.param("name") == null ? Biz.name(state, uid) : r.param("name"),
                "address", r.param("address") == null ? "" : r.param("address"), "phone", r.param("phone") == null ? "" : r.param("phone"),
                "email", r.param("email") == null ? "" : r.param("email"), "remarks", r.param("remarks") == null ? "" : r.param("remarks"),
                "status", status));
    }

    private long timesExchanged(String uid, String eid) {
        long n = 0;
        for (JsonObject o : Biz.where(state, "exchange_orders", "exchange_id", eid)) if (uid.equals(Biz.s(o, "uid"))) n++;
        return n;
    }

    private Object apply(Req r) {
        JsonObject u = r.user(state);
        JsonObject e = Biz.need(state, "exchanges", r.require("exchange_id"), "Exchange");
        if (!Biz.isOffline(e)) throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "This is not a direct exchange");
        long n = Biz.now();
        if (Biz.flag(e, "is_off") || (Biz.l(e, "start") > 0 && n < Biz.l(e, "start")) || (Biz.l(e, "end") > 0 && n >= Biz.l(e, "end"))) {
            throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "This exchange is not open now");
        }
        if (Biz.l(e, "stock") <= 0) throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "This exchange is sold out");
        if (Biz.l(e, "single_limit") > 0 && timesExchanged(Biz.uid(u), Biz.s(e, "id")) >= Biz.l(e, "single_limit")) {
            throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "You have reached the limit of " + Biz.l(e, "single_limit") + " for this exchange");
        }
        needContact(r, State.str(e, "type", "0"));
        JsonObject o = spend(r, u, e, "0");
        e.addProperty("stock", Biz.l(e, "stock") - 1);
        return Biz.obj("stock", Biz.l(e, "stock"), "have", Biz.have(state, Biz.uid(u), Biz.s(e, "product_id")),
                "subtitle", subtitle(e), "id", Biz.s(o, "id"));
    }

    /** ExchangeOrderResponse: for the buyer or the star who owns the product. */
    private Object exchangeOrder(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject o = Biz.need(state, "exchange_orders", r.pathParams.get("id"), "Exchange order");
        JsonObject p = Biz.get(state, "products", Biz.s(o, "product_id"));
        if (!uid.equals(Biz.s(o, "uid")) && (p == null || !uid.equals(Biz.s(p, "owner_id")))) throw Biz.err(Req.Errors.NOT_FOUND, "Exchange order not found");
        JsonObject e = Biz.get(state, "exchanges", Biz.s(o, "exchange_id"));
        return Biz.obj("user_address", State.str(o, "address", ""), "user_mobile", State.str(o, "phone", ""),
                "remarks", State.str(o, "remarks", ""), "user_email", State.str(o, "email", ""), "user_name", State.str(o, "name", ""),
                "exchange_name", e == null ? "" : Biz.s(e, "name"), "exchange_type", State.str(o, "type", "0"),
                "id", Biz.s(o, "id"), "status", State.str(o, "status", "0"), "created_at", Biz.l(o, "created_at"));
    }

    private Object records(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> mine = Biz.where(state, "exchange_orders", "uid", uid);
        Biz.newestFirst(mine);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject o : mine) {
            JsonObject e = Biz.get(state, "exchanges", Biz.s(o, "exchange_id"));
            JsonObject p = Biz.get(state, "products", Biz.s(o, "product_id"));
            items.add(Biz.obj("order", Biz.obj("type", Biz.l(o, "type"), "created_at", Biz.l(o, "created_at"), "spend_time", Biz.l(o, "spend_time"),
                    "spend_money", Biz.c(Biz.l(o, "spend_money")), "id", Biz.s(o, "id")),
                    "product", p == null ? new JsonObject() : Biz.productView(state, p, uid),
                    "exchange", e == null ? new JsonObject() : Biz.exchangeView(state, e, uid)));
        }
        return Biz.page(items, r.param("start"), r.intParam("limit", 20));
    }

    /** OffRecommResponse: products the user holds (bought_list) and the others (hot_recommend, paged). */
    private Object offlineList(Req r) {
        String uid = viewer(r);
        List<JsonObject> bought = new ArrayList<JsonObject>(), hot = new ArrayList<JsonObject>();
        for (JsonObject p : Biz.all(state, "products")) {
            List<JsonObject> ex = Biz.offlineExchanges(state, Biz.s(p, "id"));
            if (ex.isEmpty()) continue;
            Biz.popularFirst(ex);
            JsonObject owner = state.userById(Biz.s(p, "owner_id"));
            long have = Biz.have(state, uid, Biz.s(p, "id"));
            JsonObject item = Biz.obj("id", Biz.s(p, "id"), "name", productName(Biz.s(p, "id")), "short_desc", State.str(p, "short_desc", ""),
                    "avatar", owner == null ? "" : State.str(owner, "avatar", ""), "have", String.valueOf(have), "more", ex.size() > 3 ? 1 : 0,
                    "exchanges", Biz.exchangeViews(state, ex.subList(0, Math.min(3, ex.size())), uid));
            (have > 0 ? bought : hot).add(item);
        }
        JsonObject d = Biz.page(hot, r.param("start"), r.intParam("limit", 10));
        JsonObject out = Biz.obj("bought_list", r.param("start") == null ? bought : new ArrayList<JsonObject>(), "hot_recommend", d.get("list"),
                "hot_title", "Popular stars", "bought_title", "Your stars", "next", d.get("next"));
        return out;
    }

    // ------------------------------------------------------------------ groups

    private Object groups(Req r, String which) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : Biz.all(state, "exchanges")) {
            if (!Biz.isGroup(g)) continue;
            int s = Biz.groupStatus(g);
            boolean take = "notyet".equals(which) ? s == 0 : "going".equals(which) ? s == 1 : "past".equals(which) ? s >= 2
                    : Biz.contains(Biz.strings(g, "joined"), uid);
            if (take) out.add(Biz.groupView(state, g, uid));
        }
        return Biz.page(out, r.param("start"), r.intParam("limit", 20));
    }

    private Object groupDetail(Req r) {
        String uid = viewer(r);
        JsonObject g = Biz.need(state, "exchanges", r.pathParams.get("id"), "Group exchange");
        if (!Biz.isGroup(g)) throw Biz.err(Req.Errors.NOT_FOUND, "Group exchange not found");
        List<JsonObject> other = others(g, uid);
        long have = Biz.have(state, uid, Biz.s(g, "product_id"));
        return Biz.obj("offline_group", Biz.groupView(state, g, uid), "recommend_title", "More from " + productName(Biz.s(g, "product_id")),
                "ext_info", rules(g, uid), "click_url", "", "subtitle", subtitle(g), "have", have, "have_txt", "You hold " + have + " s",
                "is_more", other.size() > 4 ? 1 : 0, "other", Biz.exchangeViews(state, other.subList(0, Math.min(4, other.size())), uid));
    }

    private Object joinGroup(Req r) {
        JsonObject u = r.user(state);
        JsonObject g = Biz.need(state, "exchanges", r.require("id"), "Group exchange");
        if (!Biz.isGroup(g)) throw Biz.err(Req.Errors.NOT_FOUND, "Group exchange not found");
        int s = Biz.groupStatus(g);
        if (s != 1) throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, s == 0 ? "This group has not started yet" : "This group is closed");
        if (Biz.contains(Biz.strings(g, "joined"), Biz.uid(u))) throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "You have already joined this group");
        needContact(r, State.str(g, "type", "6"));
        JsonObject o = spend(r, u, g, "0");
        Biz.strings(g, "joined").add(Biz.uid(u));
        if (Biz.groupStatus(g) == 2) {
            for (JsonObject x : Biz.where(state, "exchange_orders", "exchange_id", Biz.s(g, "id"))) x.addProperty("status", "1");
        }
        JsonObject v = Biz.groupView(state, g, Biz.uid(u));
        return Biz.obj("stock", v.get("stock"), "have", Biz.have(state, Biz.uid(u), Biz.s(g, "product_id")), "id", Biz.s(o, "id"),
                "subtitle", subtitle(g), "joined", v.get("joined"));
    }

    // ------------------------------------------------------------------ online content

    private JsonObject starOfPage(String id) {
        JsonObject p = Biz.productOf(state, id);
        JsonObject star = state.userById(Biz.s(p, "owner_id"));
        if (star == null) throw Biz.err(Req.Errors.NOT_FOUND, "Star not found");
        return p;
    }

    /** OfflineExchangeResponse: a star's page (by product id or star uid). */
    private Object starPage(Req r) {
        String uid = viewer(r);
        JsonObject p = starOfPage(r.pathParams.get("id"));
        String pid = Biz.s(p, "id"), owner = Biz.s(p, "owner_id");
        JsonObject star = state.userById(owner);
        List<JsonObject> moments = Biz.onlineContent(state, owner);
        List<JsonObject> ex = Biz.offlineExchanges(state, pid);
        Biz.popularFirst(ex);
        JsonArray users = new JsonArray();
        for (JsonObject h : Biz.where(state, "holdings", "product_id", pid)) {
            JsonObject x = state.userById(Biz.s(h, "uid"));
            if (x != null && users.size() < 10) {
                users.add(Biz.obj("user_id", Biz.s(h, "uid"), "user_avatar", State.str(x, "avatar", ""), "click_url", "", "is_read", 1));
            }
        }
        int type = Biz.sellType(p);
        return Biz.obj("has_unread", uid != null && Biz.unreadFor(state, uid) > 0 ? 1 : 0, "id", pid, "name", productName(pid),
                "cover", State.str(star, "cover", State.str(p, "cover", "")), "avatar", State.str(star, "avatar", ""),
                "have", Biz.have(state, uid, pid), "short_desc", State.str(p, "short_desc", ""), "sell_type", String.valueOf(type),
                "sell_type_name", Biz.TYPE_NAMES[type], "moment", Biz.mediaViews(state, moments.subList(0, Math.min(6, moments.size())), uid),
                "moment_title", "Moments", "offline_recommend", Biz.exchangeViews(state, ex.subList(0, Math.min(4, ex.size())), uid),
                "offline_title", "Offline exchanges", "offline_more", ex.size() > 4 ? 1 : 0, "owner_id", owner, "users", users,
                "share_image", State.str(p, "cover", ""), "share_title", productName(pid), "share_desc", State.str(p, "short_desc", ""),
                "share_link", "/pages/about.html");
    }

    private JsonObject mediaList(Req r, List<JsonObject> items, String title, String productName) {
        String uid = viewer(r);
        JsonObject d = Biz.page(Biz.mediaViews(state, items, uid), r.param("start"), r.intParam("limit", 30));
        d.addProperty("title", title);
        d.addProperty("has_unread", uid != null && Biz.unreadFor(state, uid) > 0 ? 1 : 0);
        d.addProperty("product_name", productName);
        d.addProperty("share_image", "");
        d.addProperty("share_title", title);
        d.addProperty("share_desc", "");
        d.addProperty("share_link", "/pages/about.html");
        return d;
    }

    /** A star's answered questions (answers, newest first). */
    private Object starQuestions(Req r) {
        JsonObject p = starOfPage(r.pathParams.get("id"));
        List<JsonObject> answers = new ArrayList<JsonObject>();
        for (JsonObject m : Biz.onlineContent(state, Biz.s(p, "owner_id"))) if ("2".equals(Biz.s(m, "type"))) answers.add(m);
        return mediaList(r, answers, "Q&A with " + Biz.name(state, Biz.s(p, "owner_id")), productName(Biz.s(p, "id")));
    }

    private Object onlineRecommend(Req r) {
        return mediaList(r, Biz.onlineContent(state, null), "Online exchanges", "");
    }

    /** OnlineAlbumsResponse: one album (list of content) per star, optionally one star only. */
    private Object albums(Req r) {
        String star = r.param("user_id");
        // a star's page lists the holders of the star's time; any of them opens the star's own list
        boolean fan = star != null && (state.userById(star) == null || !Biz.flag(state.userById(star), "is_star"));
        if ((star == null || fan) && r.param("product_id") != null) star = Biz.s(Biz.productOf(state, r.param("product_id")), "owner_id");
        List<JsonArray> albums = new ArrayList<JsonArray>();
        for (JsonObject u : Biz.all(state, "users")) {
            if (!Biz.flag(u, "is_star") || (star != null && !star.equals(Biz.uid(u)))) continue;
            List<JsonObject> content = Biz.onlineContent(state, Biz.uid(u));
            if (!content.isEmpty()) albums.add(Biz.arr(Biz.mediaViews(state, content, viewer(r))));
        }
        return Biz.page(albums, r.param("start"), r.intParam("limit", 10));
    }

    /** OnlineResponse: stars the user holds time of (bought_list) and the others (hot_recommend). */
    private Object onlineList(Req r) {
        String uid = viewer(r);
        List<JsonObject> bought = new ArrayList<JsonObject>(), hot = new ArrayList<JsonObject>();
        for (JsonObject p : Biz.all(state, "products")) {
            List<JsonObject> content = Biz.onlineContent(state, Biz.s(p, "owner_id"));
            if (content.isEmpty()) continue;
            JsonObject owner = state.userById(Biz.s(p, "owner_id"));
            long have = Biz.have(state, uid, Biz.s(p, "id"));
            (have > 0 ? bought : hot).add(Biz.obj("id", Biz.s(p, "id"), "name", productName(Biz.s(p, "id")), "short_desc", State.str(p, "short_desc", ""),
                    "avatar", owner == null ? "" : State.str(owner, "avatar", ""), "have", String.valueOf(have), "more", content.size() > 3 ? 1 : 0,
                    "online_list", Biz.mediaViews(state, content.subList(0, Math.min(3, content.size())), uid)));
        }
        JsonObject d = Biz.page(hot, r.param("start"), r.intParam("limit", 10));
        return Biz.obj("has_unread", uid != null && Biz.unreadFor(state, uid) > 0 ? 1 : 0, "hot_title", "Popular stars",
                "hot_recommend", d.get("list"), "bought_title", "Your stars", "bought_list", bought, "next", d.get("next"));
    }

    /** Opens content: free, own, paid or (VIP content) member; else 10294/10295 (VIP), 10311 (needs time) or 10296 (pay once). */
    private Object view(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject m = Biz.need(state, "media", r.require("id"), "Content");
        if (!Biz.unlocked(state, m, uid)) {
            String star = Biz.s(m, "uid");
            JsonObject error = Biz.viewError(state, m, uid);
            if ("2".equals(Biz.s(m, "view_type"))) {
                boolean lapsed = Biz.member(state, uid, star) != null;
                throw Biz.err(lapsed ? Req.Errors.VIP_EXPIRED : Req.Errors.VIP_REQUIRED,
                        lapsed ? "Your membership has expired, renew to watch" : "Members only: join to watch").withTop("error_data", error);
            }
            boolean cash = Biz.l(error, "support_cash") == 1;
            if (!cash && Biz.l(m, "view_cost") > Biz.l(error, "available_time")) {
                throw Biz.err(Req.Errors.NEED_TIME, "You need " + Biz.l(m, "view_cost") + " s of this star's time to unlock").withTop("error_data", error);
            }
            throw Biz.err(Req.Errors.PAY_ONCE, "Pay to unlock this content").withTop("error_data", error);
        }
        markViewed(m, uid);
        return Biz.mediaView(state, m, uid, true);
    }

    private void markViewed(JsonObject m, String uid) {
        JsonArray seen = Biz.strings(m, "seen_by");
        if (!Biz.contains(seen, uid)) {
            seen.add(uid);
            m.addProperty("views", Biz.l(m, "views") + 1);
        }
        if (uid.equals(Biz.s(m, "to_uid"))) m.addProperty("read", 1);
    }

    /** Charges seconds (time_quantity > 0) or money for a one-time view or a membership; returns the paid amount text. */
    private void charge(JsonObject u, JsonObject star, Req r, long seconds, long cents, String title) {
        String pid = State.str(star, "product_id", "");
        boolean byTime = Biz.longParam(r, "time_quantity", 0) > 0 || (Biz.longParam(r, "money_quantity", 0) <= 0 && seconds > 0);
        if (byTime) {
            if (seconds <= 0) throw Biz.err(Req.Errors.BAD_PARAM, "This can't be paid with time");
            Biz.takeTime(state, Biz.uid(u), pid, seconds);
        } else {
            if (cents <= 0) throw Biz.err(Req.Errors.BAD_PARAM, "This can't be paid with money");
            Biz.pay(state, u, cents, title);
            Biz.receive(state, star, cents, title);
        }
    }

    private void extendMembership(String uid, String starUid, int payType) {
        JsonObject m = Biz.member(state, uid, starUid);
        if (m == null) {
            m = Biz.obj("uid", uid, "star_uid", starUid, "until", 0);
            state.list("members").add(m);
        }
        long from = Math.max(Biz.now(), Biz.l(m, "until"));
        m.addProperty("until", from + (payType == 1 ? YEAR : MONTH));
    }

    private void payMembership(Req r, JsonObject u, JsonObject star, int payType) {
        if (payType != 1 && payType != 2) throw Biz.err(Req.Errors.BAD_PARAM, "pay_type must be 1 (yearly) or 2 (monthly)");
        boolean yearly = payType == 1;
        charge(u, star, r, Biz.l(star, yearly ? "yearly_cost" : "monthly_cost"), State.amount(star, yearly ? "yearly_price" : "monthly_price"),
                (yearly ? "Yearly" : "Monthly") + " membership of " + Biz.name(state, Biz.uid(star)));
        extendMembership(Biz.uid(u), Biz.uid(star), payType);
    }

    private Object payView(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject m = Biz.need(state, "media", r.require("id"), "Content");
        JsonObject star = state.userById(Biz.s(m, "uid"));
        if (star == null) throw Biz.err(Req.Errors.NOT_FOUND, "Star not found");
        int payType = r.intParam("pay_type", 0);
        if (!Biz.unlocked(state, m, uid)) {
            if (payType == 0) {
                charge(u, star, r, Biz.l(m, "view_cost"), Biz.viewPrice(state, m, star), "Unlocked content of " + Biz.name(state, Biz.uid(star)));
                Biz.strings(m, "viewers").add(uid);
            } else {
                payMembership(r, u, star, payType);
            }
        }
        markViewed(m, uid);
        return Biz.mediaView(state, m, uid, true);
    }

    private Object thumbUp(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject m = Biz.need(state, "media", r.require("id"), "Content");
        JsonArray t = Biz.strings(m, "thumbups");
        boolean on = !Biz.contains(t, uid);
        if (on) {
            t.add(uid);
        } else {
            for (int i = t.size() - 1; i >= 0; i--) if (uid.equals(t.get(i).getAsString())) t.remove(i);
        }
        return Biz.obj("is_thumbup", on ? 1 : 0, "thumbup_count", String.valueOf(t.size()));
    }

    private JsonObject starUser(String uid) {
        JsonObject star = state.userById(uid);
        if (star == null || !Biz.flag(star, "is_star")) throw Biz.err(Req.Errors.NOT_FOUND, "Star not found");
        return star;
    }

    private Object memberInfo(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject star = starUser(r.require("uid"));
        JsonObject pseudo = Biz.obj("uid", Biz.uid(star), "view_type", "2", "cost_type", State.str(star, "cost_type", "1"));
        JsonObject d = Biz.viewError(state, pseudo, uid);
        d.addProperty("support_cash", Biz.f01(star, "moment_support_cash"));
        JsonObject m = Biz.member(state, uid, Biz.uid(star));
        long until = m == null ? 0 : Biz.l(m, "until");
        d.addProperty("uid", Biz.uid(star));
        d.addProperty("member_desc", until > Biz.now() ? "Member of " + Biz.name(state, Biz.uid(star)) + ", " + Biz.dur(until - Biz.now()) + " left"
                : until > 0 ? "Your membership has expired" : "Not a member yet");
        d.addProperty("member_valid_time", until > 0 ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(until * 1000)) : "");
        return d;
    }

    private Object memberRecharge(Req r) {
        JsonObject u = r.user(state);
        payMembership(r, u, starUser(r.require("uid")), r.intParam("pay_type", 2));
        return null;
    }
}
