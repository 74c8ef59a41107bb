// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Main screen: flash sales (RecommendApi.getProductRecommend, LimitBuyingFragment), the exchange
 * center (ExchangeCenterFragment), owned time (PurchasedFragment), exchange recommendations and
 * search (SearchApi).
 */
final class HomeHandlers {
    private final BackendServer server;
    private final State state;

    HomeHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "product/recommend", this::flashSales);
        server.route("GET", "exchange/center", this::exchangeCenter);
        server.route("GET", "product/have", this::purchased);
        server.route("GET", "exchange/recommend", r -> Biz.obj("list", recommendedExchanges(viewer(r), 10)));
        server.route("GET", "product/search", this::search);
        server.route("GET", "search/recommend", this::searchRecommend);
    }

    private static String viewer(Req r) {
        return r.session == null ? null : r.session.uid;
    }

    // ------------------------------------------------------------------ flash sales

    /** Order on the carousel: on sale / pre-order first, then upcoming, then market, sold out, ended. */
    private static int rank(int type) {
        switch (type) {
            case 4: return 0;
            case 2: return 1;
            case 3: return 2;
            case 1: return 3;
            case 7: return 4;
            case 6: return 5;
            default: return 6;
        }
    }

    /** FlashSaleResponse: one entry per shown product, its current sale window and state. */
    private Object flashSales(Req r) {
        List<JsonObject> products = Biz.all(state, "products");
        List<JsonObject> shown = new ArrayList<JsonObject>();
        for (JsonObject p : products) if (!Biz.flag(p, "is_off")) shown.add(p);
        shown.sort(Comparator.comparingInt((JsonObject p) -> rank(Biz.sellType(p))).thenComparingLong(p -> Biz.l(p, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject p : shown) {
            int type = Biz.sellType(p);
            long[] w = Biz.window(p);
            out.add(Biz.obj("cover", State.str(p, "cover", ""), "start", w[0], "end", w[1], "product_id", Biz.s(p, "id"),
                    "is_open_trade", Biz.f01(p, "is_open_trade"), "is_sellout", Biz.l(p, "stock") <= 0 ? 1 : 0,
                    "type", String.valueOf(type), "click_url", State.str(p, "click_url", ""),
                    "type_name", Biz.TYPE_NAMES[type], "type_desc", Biz.typeDesc(p), "type_desc_attr", Biz.typeDescAttr(p)));
        }
        return out;
    }

    // ------------------------------------------------------------------ exchange center

    static final int CENTER_ITEMS = 4;

    private Object exchangeCenter(Req r) {
        String uid = viewer(r);
        JsonObject cfg = state.object("exchange_center");
        List<JsonObject> offline = Biz.offlineExchanges(state, null);
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject e : offline) if (!Biz.flag(e, "is_off")) open.add(e);
        Biz.popularFirst(open);
        List<JsonObject> online = Biz.onlineContent(state, null);
        JsonObject d = Biz.obj("has_unread", uid != null && Biz.unreadFor(state, uid) > 0 ? 1 : 0,
                "banner", cfg.has("banner") ? cfg.get("banner") : new JsonArray(),
                "offline_title", State.str(cfg, "offline_title", "Offline exchanges"),
                "offline_recommend", Biz.exchangeViews(state, open.subList(0, Math.min(CENTER_ITEMS, open.size())), uid),
                "online_title", State.str(cfg, "online_title", "Online exchanges"),
                "online_recommend", Biz.mediaViews(state, online.subList(0, Math.min(CENTER_ITEMS, online.size())), uid),
                "offline_more", open.size() > CENTER_ITEMS ? 1 : 0, "online_more", online.size() > CENTER_ITEMS ? 1 : 0);
        return d;
    }

    // ------------------------------------------------------------------ owned time

    /** PurchasedResponse: the user's holdings (most seconds first) with their products' exchanges. */
    private Object purchased(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> owned = new ArrayList<JsonObject>();
        for (JsonObject h : Biz.where(state, "holdings", "uid", uid)) if (Biz.l(h, "seconds") + Biz.l(h, "frozen") > 0) owned.add(h);
        owned.sort((a, b) -> Long.compare(Biz.l(b, "seconds"), Biz.l(a, "seconds")));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject h : owned) {
            JsonObject p = Biz.get(state, "products", Biz.s(h, "product_id"));
            if (p == null) continue;
            JsonArray ex = new JsonArray();
            for (JsonObject e : Biz.offlineExchanges(state, Biz.s(p, "id"))) ex.add(Biz.obj("id", Biz.s(e, "id"), "cover", State.str(e, "cover", "")));
            JsonObject owner = state.userById(Biz.s(p, "owner_id"));
            items.add(Biz.obj("name", State.str(p, "name", Biz.name(state, Biz.s(p, "owner_id"))),
                    "avatar", owner == null ? "" : State.str(owner, "avatar", ""), "short_desc", State.str(p, "short_desc", ""),
                    "exchanges", ex, "have", Biz.l(h, "seconds"), "id", Biz.s(p, "id")));
        }
        boolean presell = false;
        for (JsonObject o : Biz.where(state, "orders", "uid", uid)) {
            if ("presell".equals(Biz.s(o, "kind")) && "3".equals(Biz.s(o, "status"))) presell = true;
        }
        JsonObject d = Biz.page(items, r.param("start"), r.intParam("limit", 20));
        d.addProperty("have_time", items.isEmpty() ? 0 : 1);
        d.addProperty("joined_presell", presell ? 1 : 0);
        d.add("recommend", Biz.arr(recommendedExchanges(uid, 6)));
        return d;
    }

    /** Open offline exchanges, most popular first. */
    private List<JsonObject> recommendedExchanges(String uid, int max) {
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject e : Biz.offlineExchanges(state, null)) if (!Biz.flag(e, "is_off") && Biz.l(e, "stock") > 0) open.add(e);
        Biz.popularFirst(open);
        return Biz.exchangeViews(state, open.subList(0, Math.min(max, open.size())), uid);
    }

    // ------------------------------------------------------------------ search

    /** Products whose name, star name, username or description contains the keyword (case-insensitive). */
    private Object search(Req r) {
        String kw = r.param("keyword");
        if (kw == null) throw Biz.err(Req.Errors.MISSING_PARAM, "Please enter a keyword");
        String k = kw.toLowerCase();
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject p : Biz.all(state, "products")) {
            JsonObject owner = state.userById(Biz.s(p, "owner_id"));
            String hay = (State.str(p, "name", "") + " " + State.str(p, "short_desc", "") + " "
                    + (owner == null ? "" : State.str(owner, "fullname", "") + " " + State.str(owner, "username", ""))).toLowerCase();
            if (hay.contains(k) && !Biz.flag(p, "is_off")) hits.add(Biz.productView(state, p, viewer(r)));
        }
        List<String> history = new ArrayList<String>();
        JsonObject searches = state.object("search_counts");
        searches.addProperty(kw, Biz.l(searches, kw) + 1);
        return Biz.page(hits, r.param("start"), r.intParam("limit", 20));
    }

    /** SearchRecResponse: the seed's categories filled with their products, plus the most-held products. */
    private Object searchRecommend(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement ce : state.list("search_categories")) {
            JsonObject cat = ce.getAsJsonObject();
            List<JsonObject> ps = new ArrayList<JsonObject>();
            for (JsonElement id : Biz.strings(cat, "product_ids")) {
                JsonObject p = Biz.get(state, "products", id.getAsString());
                if (p != null) ps.add(Biz.productView(state, p, viewer(r)));
            }
            out.add(Biz.obj("category", Biz.s(cat, "category"), "products", ps));
        }
        List<JsonObject> popular = Biz.all(state, "products");
        popular.sort((a, b) -> Long.compare(Biz.peopleCount(state, Biz.s(b, "id")), Biz.peopleCount(state, Biz.s(a, "id"))));
        List<JsonObject> ps = new ArrayList<JsonObject>();
        for (JsonObject p : popular.subList(0, Math.min(4, popular.size()))) ps.add(Biz.productView(state, p, viewer(r)));
        out.add(Biz.obj("category", "Most held", "products", ps));
        return Biz.obj("list", out);
    }
}
