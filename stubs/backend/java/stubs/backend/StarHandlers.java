// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The star side: profile (StarProfileApi), the star's questions, offline exchange sales and
 * statistics, cost settings (CostConfigApi) and own content (UserApi users/content/*). Costs are
 * seconds of the star's time, prices cents.
 */
final class StarHandlers {
    private final BackendServer server;
    private final State state;

    StarHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("POST", "star/profile", this::profile);
        server.route("GET", "users/online/exchange/statistics", this::statistics);
        server.route("GET", "product/online/question", this::questions);
        server.route("GET", "product/offline/exchange", this::offlineSales);
        server.route("POST", "users/costconfig/common", r -> costs(r, new String[] {"default_moment_cost"}, new String[] {"default_moment_price"}, "moment_support_cash"));
        server.route("POST", "users/costconfig/vip", r -> costs(r, new String[] {"monthly_cost", "yearly_cost"}, new String[] {"monthly_price", "yearly_price"}, "moment_support_cash"));
        server.route("POST", "users/costconfig/question", r -> costs(r, new String[] {"chat_cost", "question_cost"}, new String[] {"chat_price", "question_price"}, "interact_support_cash"));
        server.route("GET", "users/content/question", this::myQuestions);
        server.route("GET", "users/content/moments", this::myMoments);
    }

    private JsonObject star(Req r) {
        JsonObject u = r.user(state);
        if (!Biz.flag(u, "is_star")) throw Biz.err(Req.Errors.BAD_STATE, "Only star accounts can do this");
        return u;
    }

    private static String url(String v, String what) {
        if (!v.startsWith("http://") && !v.startsWith("https://") && !v.startsWith("/files/")) {
            throw Biz.err(Req.Errors.BAD_PROFILE_VALUE, what + " must be an uploaded file URL");
        }
        return v;
    }

    /** desc, avatar, cover set; photos (comma-separated URLs) added; del_photos removed. */
    private Object profile(Req r) {
        JsonObject u = star(r);
        int changed = 0;
        String desc = r.param("desc");
        if (desc != null) {
            if (desc.length() > 500) throw Biz.err(Req.Errors.BAD_PROFILE_VALUE, "The introduction is too long");
            u.addProperty("desc", desc);
            u.addProperty("short_desc", desc); // the account and centre screens show this one
            changed++;
        }
        if (r.param("avatar") != null) {
            u.addProperty("avatar", url(r.param("avatar"), "avatar"));
            u.addProperty("avatar_thumb", r.param("avatar"));
            changed++;
        }
        if (r.param("cover") != null) {
            u.addProperty("cover", url(r.param("cover"), "cover"));
            changed++;
        }
        JsonArray photos = Biz.strings(u, "photos");
        if (r.param("photos") != null) {
            for (String p : r.param("photos").split(",")) if (!p.trim().isEmpty() && !Biz.contains(photos, p.trim())) photos.add(url(p.trim(), "photo"));
            changed++;
        }
        if (r.param("del_photos") != null) {
            for (String p : r.param("del_photos").split(",")) {
                // the app sends back the address it was given: a stored "/files/..." path goes out absolute
                String given = p.trim(), stored = given.startsWith(r.baseUrl() + "/files/") ? given.substring(r.baseUrl().length()) : given;
                for (int i = photos.size() - 1; i >= 0; i--) if (photos.get(i).getAsString().equals(given) || photos.get(i).getAsString().equals(stored)) photos.remove(i);
            }
            changed++;
        }
        if (changed == 0) throw Biz.err(Req.Errors.MISSING_PARAM, "Nothing to update");
        return state.userView(u, true);
    }

    private Object costs(Req r, String[] costKeys, String[] priceKeys, String cashKey) {
        JsonObject u = star(r);
        for (String k : costKeys) {
            long v = Biz.longParam(r, k, -1);
            if (r.param(k) == null || v < 0) throw Biz.err(Req.Errors.BAD_PARAM, k + " must be 0 or more");
            u.addProperty(k, v);
        }
        for (String k : priceKeys) {
            long v = Biz.longParam(r, k, -1);
            if (r.param(k) == null || v < 0) throw Biz.err(Req.Errors.BAD_PARAM, k + " must be 0 or more");
            u.addProperty(k, v);
        }
        u.addProperty(cashKey, r.intParam(cashKey, 0) == 0 ? 0 : 1);
        return null;
    }

    /** StarStatResponse: sections of name/value rows computed from the star's content and sales. */
    private Object statistics(Req r) {
        JsonObject u = star(r);
        String uid = Biz.uid(u), pid = State.str(u, "product_id", "");
        long questions = 0, answered = 0, rewardTime = 0, rewardMoney = 0, moments = 0, views = 0, thumbs = 0, unlocked = 0;
        for (JsonObject m : Biz.all(state, "media")) {
            String t = Biz.s(m, "type");
            if ("1".equals(t) && uid.equals(Biz.s(m, "to_uid"))) {
                questions++;
                if (!State.str(m, "answer_id", "").isEmpty()) answered++;
            }
            if (uid.equals(Biz.s(m, "to_uid"))) {
                rewardTime += Biz.l(m, "reward_cost");
                rewardMoney += Biz.l(m, "reward_price");
            }
            if (uid.equals(Biz.s(m, "uid")) && ("-99".equals(t) || "2".equals(t))) {
                moments++;
                views += Biz.l(m, "views");
                thumbs += Biz.strings(m, "thumbups").size();
                unlocked += Biz.strings(m, "viewers").size();
            }
        }
        long members = 0;
        for (JsonObject m : Biz.where(state, "members", "star_uid", uid)) if (Biz.l(m, "until") > Biz.now()) members++;
        JsonArray out = new JsonArray();
        out.add(section("Questions", "#3c94fc", "Received", questions, "Answered", answered, "Seconds earned", rewardTime));
        out.add(Biz.obj("title", "Income", "color", "#ff3636", "data", rows("Reward money (yuan)", Biz.yuan(rewardMoney),
                "Members", String.valueOf(members), "Holders of your time", String.valueOf(pid.isEmpty() ? 0 : Biz.peopleCount(state, pid)))));
        out.add(section("Content", "#53b96a", "Posts", moments, "Views", views, "Thumb-ups", thumbs, "Unlocks", unlocked));
        return out;
    }

    private static JsonObject section(String title, String color, Object... kv) {
        String[] s = new String[kv.length];
        for (int i = 0; i < kv.length; i++) s[i] = String.valueOf(kv[i]);
        return Biz.obj("title", title, "color", color, "data", rows((Object[]) s));
    }

    private static JsonArray rows(Object... kv) {
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < kv.length; i += 2) a.add(Biz.obj("name", kv[i], "value", kv[i + 1]));
        return a;
    }

    /** Questions to the star: unanswered first, newest first. */
    private Object questions(Req r) {
        JsonObject u = star(r);
        String uid = Biz.uid(u);
        List<JsonObject> open = new ArrayList<JsonObject>(), done = new ArrayList<JsonObject>();
        for (JsonObject m : Biz.all(state, "media")) {
            if (!"1".equals(Biz.s(m, "type")) || !uid.equals(Biz.s(m, "to_uid"))) continue;
            (State.str(m, "answer_id", "").isEmpty() ? open : done).add(m);
        }
        Biz.newestFirst(open);
        Biz.newestFirst(done);
        open.addAll(done);
        return Biz.page(Biz.mediaViews(state, open, uid), r.param("start"), r.intParam("limit", 20));
    }

    /** StarExchangeOfflineResponse: the star's offline exchanges with sales. */
    private Object offlineSales(Req r) {
        JsonObject u = star(r);
        String pid = State.str(u, "product_id", "");
        JsonObject p = Biz.get(state, "products", pid);
        JsonArray out = new JsonArray();
        for (JsonObject e : Biz.all(state, "exchanges")) {
            if (!pid.equals(Biz.s(e, "product_id"))) continue;
            long updated = Biz.l(e, "created_at");
            for (JsonObject o : Biz.where(state, "exchange_orders", "exchange_id", Biz.s(e, "id"))) updated = Math.max(updated, Biz.l(o, "created_at"));
            long from = Biz.l(e, "start") > 0 ? Biz.l(e, "start") : Biz.l(e, "created_at");
            String range = Biz.l(e, "end") > 0 ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(from * 1000))
                    + " ~ " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Biz.l(e, "end") * 1000)) : "Long-term";
            out.add(Biz.obj("product_name", p == null ? "" : State.str(p, "name", ""), "cover", State.str(e, "cover", ""), "range", range,
                    "name", Biz.s(e, "name"), "product_avatar", State.str(u, "avatar", ""), "stock", String.valueOf(Biz.l(e, "stock")),
                    "sell", String.valueOf(Biz.where(state, "exchange_orders", "exchange_id", Biz.s(e, "id")).size()), "updated_at", updated));
        }
        return out;
    }

    /** A star's answers, or a user's own questions. */
    private Object myQuestions(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        boolean star = Biz.flag(u, "is_star");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject m : Biz.all(state, "media")) {
            if (uid.equals(Biz.s(m, "uid")) && (star ? "2" : "1").equals(Biz.s(m, "type")) && !Biz.contains(Biz.strings(m, "deleted_by"), uid)) items.add(m);
        }
        Biz.newestFirst(items);
        return Biz.page(Biz.mediaViews(state, items, uid), r.param("start"), r.intParam("limit", 24));
    }

    private Object myMoments(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject m : Biz.all(state, "media")) if (uid.equals(Biz.s(m, "uid")) && "-99".equals(Biz.s(m, "type"))) items.add(m);
        Biz.newestFirst(items);
        return Biz.page(Biz.mediaViews(state, items, uid), r.param("start"), r.intParam("limit", 24));
    }
}
