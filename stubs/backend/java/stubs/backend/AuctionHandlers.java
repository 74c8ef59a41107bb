// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Auctions of a star's offline meeting (exchanges of type 4/5). Prices are seconds of the star's
 * time (auction_cost_type 1) or cents (2). A bid must beat the current price by the step; the
 * bidder's seconds/money are frozen and the outbid bidder's are released. When the auction ends
 * {@link Biz#settle} spends the winner's frozen amount if it reached the reserve.
 */
final class AuctionHandlers {
    private final BackendServer server;
    private final State state;

    AuctionHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "auction/forenotice", r -> list(r, "forenotice"));
        server.route("GET", "auction/underway", r -> list(r, "underway"));
        server.route("GET", "auction/previous", r -> list(r, "previous"));
        server.route("GET", "auction/myauction", r -> list(r, "mine"));
        server.route("GET", "auction/detail/{id}", this::detail);
        server.route("POST", "auction/bid", this::bid);
        server.route("POST", "auction/join", this::join);
        server.route("GET", "auction/history/{id}", this::history);
    }

    private static String viewer(Req r) {
        return r.session == null ? null : r.session.uid;
    }

    private boolean involved(JsonObject a, String uid) {
        if (uid == null) return false;
        for (JsonObject b : Biz.where(state, "bids", "eid", Biz.s(a, "id"))) if (uid.equals(Biz.s(b, "uid"))) return true;
        for (JsonObject j : Biz.where(state, "auction_joins", "eid", Biz.s(a, "id"))) if (uid.equals(Biz.s(j, "uid"))) return true;
        return false;
    }

    private Object list(Req r, String which) {
        String uid = "mine".equals(which) ? Biz.uid(r.user(state)) : viewer(r);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject a : Biz.all(state, "exchanges")) {
            if (!Biz.isAuction(a)) continue;
            int s = Biz.auctionStatus(state, a, uid);
            boolean take = "forenotice".equals(which) ? s == 0 : "underway".equals(which) ? s == 1 : "previous".equals(which) ? s >= 2 : involved(a, uid);
            if (take) items.add(a);
        }
        items.sort((x, y) -> "previous".equals(which) ? Long.compare(Biz.l(y, "end"), Biz.l(x, "end")) : Long.compare(Biz.l(x, "start"), Biz.l(y, "start")));
        List<JsonObject> views = new ArrayList<JsonObject>();
        for (JsonObject a : items) views.add(Biz.auctionView(state, a, uid));
        return Biz.page(views, r.param("start"), r.intParam("limit", 20));
    }

    private JsonObject auction(String id) {
        JsonObject a = Biz.need(state, "exchanges", id, "Auction");
        if (!Biz.isAuction(a)) throw Biz.err(Req.Errors.NOT_FOUND, "Auction not found");
        return a;
    }

    private static boolean byMoney(JsonObject a) {
        return "2".equals(Biz.s(a, "auction_cost_type"));
    }

    private Object detail(Req r) {
        String uid = viewer(r);
        JsonObject a = auction(r.pathParams.get("id"));
        String pid = Biz.s(a, "product_id");
        JsonObject p = Biz.get(state, "products", pid);
        String pname = p == null ? "" : State.str(p, "name", "");
        long have = Biz.have(state, uid, pid);
        List<JsonObject> other = Biz.offlineExchanges(state, pid);
        Biz.popularFirst(other);
        JsonArray rules = new JsonArray();
        if (byMoney(a)) {
            rules.add(Biz.obj("rule_id", "3", "is_reach", 1, "icon_url", "", "short_desc", "Deposit " + Biz.yuan(Biz.extMoney(a)) + " yuan",
                    "tip_title", "Deposit", "tip_desc", ProductHandlers.tipDesc("The deposit is frozen while you take part and released when the auction ends.")));
        } else {
            rules.add(Biz.haveRule(have, Biz.priceTime(a), pname));
        }
        long step = Biz.l(a, "auc_step_money");
        return Biz.obj("offline_auction", Biz.auctionView(state, a, uid), "ext_info", rules,
                "other", Biz.exchangeViews(state, other.subList(0, Math.min(4, other.size())), uid), "have", have,
                "have_txt", "You hold " + have + " s of " + pname, "is_more", other.size() > 4 ? 1 : 0,
                "recommend_title", "More from " + pname, "click_url", "", "product_id", pid,
                "subtitle", "Step " + (byMoney(a) ? Biz.yuan(step) + " yuan" : step + " s") + ", reserve " + (byMoney(a) ? Biz.yuan(Biz.l(a, "deal_min_money")) + " yuan" : Biz.l(a, "deal_min_money") + " s"),
                "is_show_tips", uid != null && !involved(a, uid) ? 1 : 0);
    }

    private static JsonObject refused(String message) {
        return Biz.obj("data", Biz.obj("max_user_info", new JsonObject(), "current_price", 0), "code", 1, "message", message);
    }

    /** AuctionOfferResponse: data.code 0 = accepted; rule refusals come back as code 1 with a message. */
    private Object bid(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject a = auction(r.require("eid"));
        int status = Biz.auctionStatus(state, a, uid);
        if (status == 0) return refused("The auction has not started yet");
        if (status != 1) return refused("The auction has ended");
        long bid = Biz.positive(r, "bid_price");
        JsonObject top = Biz.topBid(state, Biz.s(a, "id"));
        long min = top == null ? Biz.l(a, "auction_money") : Biz.l(top, "bid_price") + Biz.l(a, "auc_step_money");
        if (bid < min) {
            return refused("Your bid must be at least " + (byMoney(a) ? Biz.yuan(min) + " yuan" : min + " s"));
        }
        boolean mine = top != null && uid.equals(Biz.s(top, "uid"));
        long delta = mine ? bid - Biz.l(top, "bid_price") : bid;
        String pid = Biz.s(a, "product_id");
        if (byMoney(a)) {
            Biz.freeze(u, delta);
            if (top != null && !mine) Biz.unfreeze(state.userById(Biz.s(top, "uid")), Biz.l(top, "bid_price"));
        } else {
            Biz.freezeTime(state, uid, pid, delta);
            if (top != null && !mine) Biz.unfreezeTime(state, Biz.s(top, "uid"), pid, Biz.l(top, "bid_price"));
        }
        Biz.add(state, "bids", Biz.obj("eid", Biz.s(a, "id"), "uid", uid, "bid_price", bid));
        // AuctionMqttMsg: the auction with its new price and top bidder
        server.broker.publish("time/auction/" + Biz.s(a, "id"), 6, null, Biz.auctionView(state, a, null));
        return Biz.obj("data", Biz.obj("max_user_info", Biz.brief(state, uid), "current_price", bid), "code", 0, "message", "Bid placed");
    }

    /** Signs up with contact details; money auctions freeze the deposit (ext_money) until the end. */
    private Object join(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject a = auction(r.require("id"));
        int s = Biz.auctionStatus(state, a, uid);
        if (s >= 2) throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "The auction has ended");
        for (JsonObject j : Biz.where(state, "auction_joins", "eid", Biz.s(a, "id"))) {
            if (uid.equals(Biz.s(j, "uid"))) throw Biz.err(Req.Errors.EXCHANGE_NOT_ALLOWED, "You have already joined this auction");
        }
        if ("4".equals(Biz.s(a, "type"))) {
            r.require("name");
            r.require("address");
            r.require("phone");
        } else {
            r.require("email");
        }
        long deposit = 0;
        if (byMoney(a)) {
            deposit = Biz.extMoney(a);
            Biz.freeze(u, deposit);
        } else {
            Biz.needTime(state, uid, Biz.s(a, "product_id"), Biz.priceTime(a));
        }
        Biz.add(state, "auction_joins", Biz.obj("eid", Biz.s(a, "id"), "uid", uid, "name", r.param("name"), "address", r.param("address"),
                "phone", r.param("phone"), "email", r.param("email"), "remarks", r.param("remarks"), "deposit", deposit));
        return null;
    }

    private Object history(Req r) {
        JsonObject a = auction(r.pathParams.get("id"));
        List<JsonObject> bids = Biz.where(state, "bids", "eid", Biz.s(a, "id"));
        bids.sort((x, y) -> Long.compare(Biz.l(y, "bid_price"), Biz.l(x, "bid_price")));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject b : bids) {
            JsonObject u = Biz.brief(state, Biz.s(b, "uid"));
            items.add(Biz.obj("id", Biz.s(b, "id"), "bid_price", String.valueOf(Biz.l(b, "bid_price")), "eid", Biz.s(a, "id"),
                    "avatar_thumb", u.get("avatar_thumb"), "fullname", u.get("fullname"), "uid", Biz.s(b, "uid"), "created_at", Biz.l(b, "created_at")));
        }
        JsonObject d = Biz.page(items, r.param("start"), r.intParam("limit", 20));
        d.addProperty("count", String.valueOf(items.size()));
        return d;
    }
}
