// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chat and publishing (ChatApi, report, share). Every message, question, answer and
 * moment is one record of collection "media" (MediaModel fields; uid = author, to_uid = peer).
 * Conversations are computed from those records; deleting one hides what came before it. A paid
 * message or question (reward_cost with cost_type 1 = seconds of the star's time, 2 = cents) is
 * charged to the sender and credited to the star (10702 / 10701 when short).
 */
final class ChatHandlers {
    private static final Set<String> PLATFORMS = new HashSet<String>(Arrays.asList("wechat_firends", "wechat_timeline", "qq", "weibo"));

    private final BackendServer server;
    private final State state;

    ChatHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "chat/conversation", this::conversations);
        server.route("POST", "chat/conversation/delete", this::deleteConversation);
        server.route("POST", "chat/set/read", this::setRead);
        server.route("GET", "chat/history/message", this::history);
        server.route("POST", "chat/message/delete", this::deleteMessage);
        server.route("GET", "sticker", r -> state.list("stickers").deepCopy());
        server.route("POST", "/v2/time/chat/message", r -> publish(r, false));
        server.route("POST", "exchange/online/question", r -> publish(r, true));
        server.route("POST", "/v2/time/chat/moment", this::moment);
        server.route("POST", "exchange/online/answer", this::answer);
        server.route("POST", "report", this::report);
        server.route("POST", "/v2/time/share", this::share);
    }

    // ------------------------------------------------------------------ conversations

    static boolean isChat(JsonObject m) {
        String t = Biz.s(m, "type");
        return ("3".equals(t) || "1".equals(t) || "2".equals(t)) && !"moment".equals(Biz.s(m, "to_uid"));
    }

    private long hiddenBefore(String uid, String peer) {
        for (JsonObject h : Biz.where(state, "chat_hidden", "uid", uid)) if (peer.equals(Biz.s(h, "peer"))) return Biz.l(h, "at");
        return 0;
    }

    /** Messages between uid and peer that uid still sees, newest first. */
    List<JsonObject> thread(String uid, String peer) {
        long hidden = hiddenBefore(uid, peer);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : Biz.all(state, "media")) {
            if (!isChat(m) || Biz.contains(Biz.strings(m, "deleted_by"), uid) || Biz.l(m, "created_at") < hidden) continue;
            String a = Biz.s(m, "uid"), b = Biz.s(m, "to_uid");
            if ((uid.equals(a) && peer.equals(b)) || (peer.equals(a) && uid.equals(b))) out.add(m);
        }
        Biz.newestFirst(out);
        return out;
    }

    private Object conversations(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        Map<String, Boolean> peers = new LinkedHashMap<String, Boolean>();
        for (JsonObject m : Biz.all(state, "media")) {
            if (!isChat(m)) continue;
            if (uid.equals(Biz.s(m, "uid"))) peers.put(Biz.s(m, "to_uid"), true);
            else if (uid.equals(Biz.s(m, "to_uid"))) peers.put(Biz.s(m, "uid"), true);
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (String peer : peers.keySet()) {
            List<JsonObject> t = thread(uid, peer);
            if (t.isEmpty()) continue;
            JsonObject last = t.get(0);
            boolean read = true;
            for (JsonObject m : t) if (uid.equals(Biz.s(m, "to_uid")) && !Biz.flag(m, "read")) read = false;
            JsonObject p = state.userById(peer);
            String text = Biz.textOf(last);
            if ("1".equals(Biz.s(last, "type"))) text = "[Question] " + State.str(last, "question", text);
            else if ("2".equals(Biz.s(last, "type"))) text = "[Answer] " + text;
            items.add(Biz.obj("id", Math.min(Long.parseLong(uid), Long.parseLong(peer)) + "_" + Math.max(Long.parseLong(uid), Long.parseLong(peer)),
                    "is_read", read ? 1 : 0, "icon", p == null ? "" : State.str(p, "avatar", ""), "name", Biz.name(state, peer),
                    "to_uid", peer, "short_msg", text, "updated_at", Biz.l(last, "created_at")));
        }
        items.sort((a, b) -> Long.compare(Biz.l(b, "updated_at"), Biz.l(a, "updated_at")));
        JsonObject d = Biz.page(items, r.param("start"), r.intParam("limit", 30));
        String pid = State.str(u, "product_id", "");
        int offline = 0, online = 0;
        if (!pid.isEmpty()) {
            for (JsonObject o : Biz.where(state, "exchange_orders", "product_id", pid)) if ("0".equals(Biz.s(o, "status"))) offline++;
            for (JsonObject m : Biz.all(state, "media")) {
                if ("1".equals(Biz.s(m, "type")) && uid.equals(Biz.s(m, "to_uid")) && State.str(m, "answer_id", "").isEmpty()) online++;
            }
        }
        d.addProperty("offline_exchange_msg_count", offline);
        d.addProperty("online_exchange_msg_count", online);
        d.addProperty("product_id", pid);
        d.addProperty("show_flea_market", Biz.f01(state.object("servers"), "open_flea_market"));
        return d;
    }

    private String peerParam(Req r) {
        String peer = r.require("to_uid");
        if (state.userById(peer) == null) throw Biz.err(Req.Errors.USER_NOT_FOUND, "User not found");
        return peer;
    }

    private void markRead(String uid, String peer) {
        for (JsonObject m : Biz.all(state, "media")) {
            if (uid.equals(Biz.s(m, "to_uid")) && peer.equals(Biz.s(m, "uid"))) m.addProperty("read", 1);
        }
    }

    private Object deleteConversation(Req r) {
        String uid = Biz.uid(r.user(state));
        String peer = peerParam(r);
        if (thread(uid, peer).isEmpty()) throw Biz.err(Req.Errors.NOT_FOUND, "Conversation not found");
        markRead(uid, peer);
        JsonObject h = null;
        for (JsonObject x : Biz.where(state, "chat_hidden", "uid", uid)) if (peer.equals(Biz.s(x, "peer"))) h = x;
        if (h == null) {
            h = Biz.obj("uid", uid, "peer", peer);
            state.list("chat_hidden").add(h);
        }
        h.addProperty("at", Biz.now() + 1);
        return null;
    }

    private Object setRead(Req r) {
        String uid = Biz.uid(r.user(state)), peer = peerParam(r);
        for (JsonObject m : Biz.all(state, "media")) {
            if (!isChat(m) || !uid.equals(Biz.s(m, "to_uid")) || !peer.equals(Biz.s(m, "uid")) || Biz.flag(m, "read")) continue;
            // MessageReadModel (type 5) to the sender: the message was seen by to_uid
            JsonObject seen = Biz.mediaView(state, m, peer, false);
            server.broker.publish("time/user/" + peer, 5, Biz.s(m, "id"),
                    Biz.obj("to_uid", uid, "is_refund", seen.get("is_refund"), "is_view", 1, "is_lock", seen.get("is_lock")));
        }
        markRead(uid, peer);
        return null;
    }

    static JsonObject message(State st, JsonObject m, String viewer) {
        return Biz.obj("msgid", Biz.s(m, "id"), "time", Biz.l(m, "created_at") * 1000, "type", 4, "body", Biz.mediaView(st, m, viewer, true));
    }

    private Object history(Req r) {
        String uid = Biz.uid(r.user(state));
        String peer = peerParam(r);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject m : thread(uid, peer)) items.add(message(state, m, uid));
        return Biz.page(items, r.param("start"), r.intParam("limit", 20));
    }

    private Object deleteMessage(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject m = Biz.need(state, "media", r.require("id"), "Message");
        String peer = r.param("to_uid");
        boolean mine = uid.equals(Biz.s(m, "uid")) || uid.equals(Biz.s(m, "to_uid"));
        if (!isChat(m) || !mine || (peer != null && !peer.equals(Biz.s(m, "uid")) && !peer.equals(Biz.s(m, "to_uid")))) {
            throw Biz.err(Req.Errors.NOT_FOUND, "Message not found");
        }
        if (!Biz.contains(Biz.strings(m, "deleted_by"), uid)) Biz.strings(m, "deleted_by").add(uid);
        return null;
    }

    // ------------------------------------------------------------------ publishing

    /** The MediaModel record from the publish form map (text, media_type, files, costs). */
    private JsonObject fromForm(Req r, String uid, String type, String to) {
        JsonObject media = new JsonObject();
        String text = r.param("text");
        if (text != null) {
            JsonElement t;
            try {
                t = new JsonParser().parse(text);
                if (!t.isJsonObject()) t = Biz.j(text);
            } catch (RuntimeException e) {
                t = Biz.j(text);
            }
            media.add("text", t);
        }
        for (String k : new String[] {"video", "cover", "sticker", "gif", "duration"}) if (r.param(k) != null) media.addProperty(k, r.param(k));
        media.addProperty("width", r.intParam("width", 0));
        media.addProperty("height", r.intParam("height", 0));
        if (text == null && r.param("video") == null && r.param("cover") == null && r.param("sticker") == null && r.param("question") == null) {
            throw Biz.err(Req.Errors.MISSING_PARAM, "Nothing to send");
        }
        String mt = r.param("media_type");
        if (mt == null) mt = r.param("video") != null ? "1" : "2";
        if (!"1".equals(mt) && !"2".equals(mt)) throw Biz.err(Req.Errors.BAD_PARAM, "media_type must be 1 (video) or 2 (image)");
        String costType = r.param("cost_type") == null ? "1" : r.param("cost_type");
        if (!"1".equals(costType) && !"2".equals(costType)) throw Biz.err(Req.Errors.BAD_PARAM, "cost_type must be 1 (time) or 2 (cash)");
        long view = Biz.longParam(r, "view_cost", 0);
        if (view < 0) throw Biz.err(Req.Errors.BAD_PARAM, "view_cost must not be negative");
        JsonObject me = state.userById(uid);
        String pid = Biz.flag(me, "is_star") ? State.str(me, "product_id", "") : "";
        return Biz.obj("type", type, "uid", uid, "to_uid", to, "product_id", pid, "media_type", mt, "media", media,
                "cost_type", costType, "view_type", "1", "view_cost", "1".equals(costType) ? view : 0,
                "view_price", "2".equals(costType) ? view : 0, "read", 0);
    }

    /** chat/message (a question when "question" is sent) and exchange/online/question. */
    private Object publish(Req r, boolean question) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        String to = r.require("to");
        JsonObject peer = state.userById(to);
        if (peer == null) throw Biz.err(Req.Errors.USER_NOT_FOUND, "User not found");
        if (to.equals(uid)) throw Biz.err(Req.Errors.BAD_PARAM, "You can't message yourself");
        String q = r.param("question");
        boolean isQuestion = question || q != null;
        if (isQuestion && !Biz.flag(peer, "is_star")) throw Biz.err(Req.Errors.BAD_PARAM, "Questions go to stars only");
        JsonObject m = fromForm(r, uid, isQuestion ? "1" : "3", to);
        if (isQuestion) m.addProperty("question", q == null ? Biz.textOf(m) : q);
        // a question sent without a chosen reward costs what the star asks, in the star's currency
        if (isQuestion && r.param("cost_type") == null) m.addProperty("cost_type", State.str(peer, "cost_type", "1"));
        long reward = Biz.longParam(r, "reward_cost", 0);
        if (reward < 0) throw Biz.err(Req.Errors.BAD_PARAM, "reward_cost must not be negative");
        if (isQuestion && reward == 0) reward = Biz.l(peer, "2".equals(Biz.s(m, "cost_type")) ? "question_price" : "question_cost");
        if (reward > 0 && Biz.flag(peer, "is_star")) {
            String pid = State.str(peer, "product_id", "");
            if ("2".equals(Biz.s(m, "cost_type"))) {
                Biz.pay(state, u, reward, (isQuestion ? "Question to " : "Message to ") + Biz.name(state, to));
                Biz.receive(state, peer, reward, (isQuestion ? "Question from " : "Message from ") + Biz.name(state, uid));
                m.addProperty("reward_price", reward);
            } else {
                Biz.takeTime(state, uid, pid, reward);
                m.addProperty("reward_cost", reward);
            }
            m.addProperty("product_id", pid);
            if (isQuestion) m.addProperty("2".equals(Biz.s(m, "cost_type")) ? "question_price" : "question_cost", reward);
        }
        Biz.add(state, "media", m);
        server.broker.publish("time/user/" + to, message(state, m, to));
        return message(state, m, uid);
    }

    private Object moment(Req r) {
        JsonObject u = r.user(state);
        if (!Biz.flag(u, "is_star")) throw Biz.err(Req.Errors.BAD_PARAM, "Only stars can post moments");
        JsonObject m = fromForm(r, Biz.uid(u), "-99", "moment");
        if ("2".equals(r.param("view_type"))) m.addProperty("view_type", "2");
        Biz.add(state, "media", m);
        return message(state, m, Biz.uid(u));
    }

    private Object answer(Req r) {
        JsonObject u = r.user(state);
        String uid = Biz.uid(u);
        JsonObject q = Biz.need(state, "media", r.require("question_id"), "Question");
        if (!"1".equals(Biz.s(q, "type")) || !uid.equals(Biz.s(q, "to_uid"))) throw Biz.err(Req.Errors.NOT_FOUND, "Question not found");
        if (!State.str(q, "answer_id", "").isEmpty()) throw Biz.err(Req.Errors.BAD_STATE, "This question is already answered");
        JsonObject m = fromForm(r, uid, "2", Biz.s(q, "uid"));
        m.addProperty("question_id", Biz.s(q, "id"));
        m.addProperty("question", State.str(q, "question", ""));
        m.addProperty("answer_uid", uid);
        Biz.add(state, "media", m);
        q.addProperty("answer_id", Biz.s(m, "id"));
        q.addProperty("read", 1);
        return message(state, m, uid);
    }

    // ------------------------------------------------------------------ report and share

    private Object report(Req r) {
        String uid = Biz.uid(r.user(state));
        int type = r.intParam("type", -1);
        String id = r.require("id");
        if (type == 2 && state.userById(id) == null) throw Biz.err(Req.Errors.USER_NOT_FOUND, "User not found");
        if (type == 1 && Biz.get(state, "media", id) == null) throw Biz.err(Req.Errors.NOT_FOUND, "Content not found");
        if (type < 1 || type > 2) throw Biz.err(Req.Errors.BAD_PARAM, "type must be 1 (content) or 2 (user)");
        Biz.add(state, "reports", Biz.obj("uid", uid, "target", id, "type", type, "context", r.param("context")));
        return null;
    }

    private Object share(Req r) {
        String platform = r.require("platform");
        if (!PLATFORMS.contains(platform)) throw Biz.err(Req.Errors.BAD_PARAM, "Unknown platform: " + platform);
        Biz.add(state, "shares", Biz.obj("uid", r.session == null ? "" : r.session.uid, "platform", platform, "page_num", r.param("page_num")));
        return null;
    }
}
