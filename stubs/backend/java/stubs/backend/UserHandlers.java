// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-user odds and ends: feedback, invitations (UserApi users/invite/*), delivery addresses,
 * sign-in info update, and face verification (FaceVerifyApi). Face uploads are stored and answered
 * as a review: no recognition runs here, so a complete submission is "pending manual review" and
 * one without liveness data fails.
 */
final class UserHandlers {
    private final BackendServer server;
    private final State state;

    UserHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("POST", "feedback", this::feedback);
        server.route("GET", "users/invite/info", this::inviteInfo);
        server.route("GET", "users/invite/check", r -> state.userView(inviter(r.require("invite_code")), false));
        server.route("POST", "users/invite/join", this::joinInvite);
        server.route("GET", "users/invite/show", r -> {
            r.user(state).addProperty("invite_isshow", 0);
            return null;
        });
        server.route("GET", "users/invite/history", this::inviteHistory);
        server.route("GET", "address/list", this::addresses);
        server.route("POST", "address/edit", this::editAddress);
        server.route("GET", "address/usual", this::usualAddress);
        server.route("POST", "users/signin/update", this::updateSignin);
        server.route("POST", "trade/face/authorign", this::faceAuth);
        server.route("POST", "trade/face/video", this::faceVideo);
    }

    private Object feedback(Req r) {
        String content = r.require("content");
        if (content.length() > 2000) throw Biz.err(Req.Errors.BAD_PARAM, "Feedback is limited to 2000 characters");
        Biz.add(state, "feedback", Biz.obj("uid", r.session == null ? "" : r.session.uid, "content", content));
        return null;
    }

    // ------------------------------------------------------------------ invitations

    static String inviteCode(JsonObject u) {
        String c = Biz.s(u, "invite_code");
        return c != null ? c : "T" + Biz.uid(u);
    }

    private JsonObject inviter(String code) {
        for (JsonObject u : Biz.all(state, "users")) if (code.equalsIgnoreCase(inviteCode(u))) return u;
        throw Biz.err(Req.Errors.USER_NOT_FOUND, "No user has this invitation code");
    }

    private List<JsonObject> invitees(String uid) {
        List<JsonObject> out = Biz.where(state, "invites", "from_uid", uid);
        Biz.newestFirst(out);
        return out;
    }

    private Object inviteInfo(Req r) {
        JsonObject u = r.user(state);
        long reward = 0;
        for (JsonObject i : invitees(Biz.uid(u))) reward += Biz.l(i, "reward");
        JsonObject by = state.find("invites", "uid", Biz.uid(u));
        JsonObject cfg = state.object("invite");
        return Biz.obj("invite_code", inviteCode(u), "invite_count", String.valueOf(invitees(Biz.uid(u)).size()), "invite_reward", Biz.c(reward),
                "share_link", "/pages/agreement.html", "share_title", "Join me and trade time", "share_desc", "Sign up with my code " + inviteCode(u),
                "share_image", "", "tips", "You get " + Biz.yuan(Biz.l(cfg, "reward")) + " yuan for each friend who signs up with your code",
                "referee", by == null ? new JsonObject() : Biz.brief(state, Biz.s(by, "from_uid")));
    }

    /** The signed-in user joins with someone's code (once); the inviter's invite_money gets the reward. */
    private Object joinInvite(Req r) {
        JsonObject u = r.user(state);
        JsonObject from = inviter(r.require("invite_code"));
        String fromUid = r.param("from_uid");
        if (fromUid != null && !fromUid.equals(Biz.uid(from))) throw Biz.err(Req.Errors.BAD_PARAM, "from_uid does not match the code");
        if (Biz.uid(from).equals(Biz.uid(u))) throw Biz.err(Req.Errors.BAD_STATE, "You can't use your own code");
        if (state.find("invites", "uid", Biz.uid(u)) != null) throw Biz.err(Req.Errors.BAD_STATE, "You have already used an invitation code");
        long reward = Biz.l(state.object("invite"), "reward");
        Biz.add(state, "invites", Biz.obj("uid", Biz.uid(u), "from_uid", Biz.uid(from), "reward", reward));
        from.addProperty("invite_money", State.amount(from, "invite_money") + reward);
        Biz.record(state, Biz.uid(from), "Invitation reward", reward, 0, 0);
        return Biz.obj("message", "You joined " + Biz.name(state, Biz.uid(from)) + "'s invitation");
    }

    private Object inviteHistory(Req r) {
        JsonObject u = r.user(state);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject i : invitees(Biz.uid(u))) {
            JsonObject x = Biz.brief(state, Biz.s(i, "uid"));
            items.add(Biz.obj("id", Biz.s(i, "id"), "uid", Biz.s(i, "uid"), "fullname", x.get("fullname"), "avatar", x.get("avatar"),
                    "invite_time", Biz.l(i, "created_at"), "invite_reward", Biz.yuan(Biz.l(i, "reward"))));
        }
        return Biz.page(items, r.param("start"), r.intParam("limit", 20));
    }

    // ------------------------------------------------------------------ addresses

    private static JsonObject addressView(JsonObject a) {
        return Biz.obj("id", Biz.s(a, "id"), "name", Biz.s(a, "name"), "address", Biz.s(a, "address"), "phone", Biz.s(a, "phone"),
                "is_usual", Biz.f01(a, "is_usual"));
    }

    private Object addresses(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject a : Biz.where(state, "addresses", "uid", uid)) items.add(addressView(a));
        items.sort((a, b) -> Long.compare(Biz.l(b, "is_usual"), Biz.l(a, "is_usual")));
        return Biz.obj("list", items);
    }

    /** Adds (no id) or updates an address; is_usual=1 makes it the only usual one. */
    private Object editAddress(Req r) {
        String uid = Biz.uid(r.user(state));
        String name = r.require("name"), address = r.require("address"), phone = r.require("phone");
        if (!phone.replace(" ", "").replace("-", "").matches("\\+?[0-9]{6,15}")) throw Biz.err(Req.Errors.BAD_MOBILE, "Invalid phone number");
        JsonObject a;
        String id = r.param("id");
        if (id != null) {
            a = Biz.need(state, "addresses", id, "Address");
            if (!uid.equals(Biz.s(a, "uid"))) throw Biz.err(Req.Errors.NOT_FOUND, "Address not found");
        } else {
            a = Biz.add(state, "addresses", Biz.obj("uid", uid));
        }
        boolean usual = "1".equals(r.param("is_usual")) || Biz.where(state, "addresses", "uid", uid).size() == 1;
        if (usual) for (JsonObject x : Biz.where(state, "addresses", "uid", uid)) x.addProperty("is_usual", 0);
        a.addProperty("name", name);
        a.addProperty("address", address);
        a.addProperty("phone", phone);
        if (usual || r.param("is_usual") != null) a.addProperty("is_usual", usual ? 1 : 0);
        return null;
    }

    /** AddressResponse: the usual address, else the latest one, else empty fields. */
    private Object usualAddress(Req r) {
        String uid = Biz.uid(r.user(state));
        JsonObject pick = null;
        for (JsonObject a : Biz.where(state, "addresses", "uid", uid)) if (pick == null || Biz.flag(a, "is_usual")) pick = a;
        return Biz.obj("name", pick == null ? "" : Biz.s(pick, "name"), "phone", pick == null ? "" : Biz.s(pick, "phone"),
                "address", pick == null ? "" : Biz.s(pick, "address"));
    }

    // ------------------------------------------------------------------ sign-in info

    /** Sets username and/or password once for accounts that may edit them (edit_signin 1, e.g. third-party sign-ups). */
    private Object updateSignin(Req r) {
        JsonObject u = r.user(state);
        boolean allowed = Biz.flag(u, "edit_signin") || Biz.s(u, "password") == null;
        if (!allowed) throw Biz.err(Req.Errors.BAD_STATE, "Sign-in info can't be changed for this account");
        String username = r.param("username"), password = r.param("password");
        if (username == null && password == null) throw Biz.err(Req.Errors.MISSING_PARAM, "Nothing to update");
        if (username != null) {
            if (!username.matches("[A-Za-z0-9_.\\-]{3,32}")) throw Biz.err(Req.Errors.BAD_PARAM, "Username must be 3-32 letters, digits, '_', '.', '-'");
            JsonObject other = state.userByAccount(username);
            if (other != null && other != u) throw Biz.err(Req.Errors.ACCOUNT_EXISTS, "This username is taken");
            u.addProperty("username", username);
        }
        if (password != null) {
            if (password.length() < 6 || password.length() > 32) throw Biz.err(Req.Errors.WEAK_PASSWORD, "Password must be 6 to 32 characters");
            u.addProperty("password", password);
        }
        u.addProperty("edit_signin", 0);
        return state.userView(u, true);
    }

    // ------------------------------------------------------------------ face verification

    private Object faceAuth(Req r) {
        JsonObject u = r.user(state);
        // A check in view-only mode (the user's ID is on file) sends no card: the stored one counts.
        boolean onFile = r.param("idNumber") == null && r.param("Name") == null && Biz.s(u, "id_number") != null;
        String id = onFile ? Biz.s(u, "id_number") : r.require("idNumber");
        String name = onFile ? Biz.s(u, "name") : r.require("Name");
        Req.Part live = r.files.get("Liveness");
        String known = Biz.s(u, "id_number");
        boolean idOk = known == null || known.isEmpty() || known.equalsIgnoreCase(id);
        boolean hasData = live != null && live.bytes.length > 0;
        String status = !idOk || !hasData ? "failed" : "pending";
        Biz.add(state, "face_reviews", Biz.obj("uid", Biz.uid(u), "id_number", id, "name", name, "photo", r.param("Livepic"),
                "liveness_bytes", live == null ? 0 : live.bytes.length, "ref", r.param("ref"), "status", status));
        int stored = "pending".equals(status) ? 1 : 0;
        u.addProperty("face_auth", stored);
        String desc = !idOk ? "The ID number does not match the one bound to this account"
                : !hasData ? "No liveness data was captured, please try again" : "Submitted; your face verification is waiting for manual review";
        return Biz.obj("result", stored, "score", stored, "desc", desc);
    }

    /** Stores the disclaimer video and puts the user in review (1 first review, 2 re-check after a failure). */
    private Object faceVideo(Req r) {
        JsonObject u = r.user(state);
        String key = r.require("v_key");
        if (!key.startsWith("http://") && !key.startsWith("https://")) throw Biz.err(Req.Errors.BAD_PARAM, "v_key must be the uploaded video's URL");
        String before = State.str(u, "disclaimer_status", "0");
        if ("4".equals(before)) throw Biz.err(Req.Errors.BAD_STATE, "Your video has already been approved");
        u.addProperty("disclaimer_status", "3".equals(before) ? "2" : "1");
        Biz.add(state, "face_videos", Biz.obj("uid", Biz.uid(u), "url", key, "status", "pending"));
        return Biz.obj("user", state.userView(u, true), "desc", "Your video was submitted and is waiting for review");
    }
}
