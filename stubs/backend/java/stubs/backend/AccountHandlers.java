// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Accounts: sign-up/in/out, third-party sign-in, profile, password change and reset, mobile
 * binding, user info (planet AccountApi, time AccountApi, UserApi.getUser).
 */
final class AccountHandlers {
    private static final Pattern MOBILE = Pattern.compile("\\+?[0-9]{6,15}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_.\\-]{3,32}");
    private static final Pattern PAY_PASSWORD = Pattern.compile("[0-9]{6}");
    /** Profile keys the app sends through users/profile (api.md §1.8), with their limits. */
    private static final Set<String> PROFILE_TEXT = new HashSet<String>(Arrays.asList(
            "fullname", "description", "short_desc", "desc", "gender", "country_code"));
    private static final String[] THIRD_PARTY_NAMES = {"", "WeChat", "", "Weibo", "QQ"};
    private static final String[] THIRD_PARTY_PREFIX = {"", "wx", "", "wb", "qq"};

    private final BackendServer server;
    private final State state;

    AccountHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("POST", "signin", new BackendServer.Handler() {
            public Object handle(Req r) { return signIn(r); }
        });
        server.route("POST", "signup", new BackendServer.Handler() {
            public Object handle(Req r) { return signUp(r); }
        });
        server.route("POST", "thirdparty/signin", new BackendServer.Handler() {
            public Object handle(Req r) { return signInThirdParty(r); }
        });
        server.route("POST", "signout", new BackendServer.Handler() {
            public Object handle(Req r) {
                r.user(state);
                state.sessions.remove(r.session.token);
                r.session = null; // no "common" on the answer: the caller is signed out now
                return null;
            }
        });
        server.route("POST", "users/profile", new BackendServer.Handler() {
            public Object handle(Req r) { return updateProfile(r); }
        });
        server.route("POST", "users/password", new BackendServer.Handler() {
            public Object handle(Req r) { return changePassword(r); }
        });
        server.route("GET", "users/find/password/info", new BackendServer.Handler() {
            public Object handle(Req r) { return passwordInfo(r); }
        });
        server.route("GET", "users/find/password", new BackendServer.Handler() {
            public Object handle(Req r) { return sendResetCode(r); }
        });
        server.route("POST", "users/find/password", new BackendServer.Handler() {
            public Object handle(Req r) { return resetPassword(r); }
        });
        server.route("GET", "users/bind/mobile", new BackendServer.Handler() {
            public Object handle(Req r) { return sendBindCode(r); }
        });
        server.route("POST", "users/bind/mobile", new BackendServer.Handler() {
            public Object handle(Req r) { return bindMobile(r); }
        });
        server.route("GET", "user", new BackendServer.Handler() {
            public Object handle(Req r) { return getUser(r); }
        });
    }

    // ------------------------------------------------------------------ sign-in / sign-up

    /** LoginUser: BaseUser of the user + token + secret of a new session. */
    private JsonObject login(Req r, JsonObject u) {
        State.Session s = state.newSession(State.str(u, "uid"));
        r.session = s; // so the answer carries this user's "common"
        JsonObject d = state.userView(u, true);
        d.addProperty("token", s.token);
        d.addProperty("secret", s.secret);
        return d;
    }

    private Object signIn(Req r) {
        String account = r.require("username");
        String password = r.require("password");
        JsonObject u = state.userByAccount(account);
        if (u == null) throw new Req.ApiException(Req.Errors.USER_NOT_FOUND, "This account does not exist");
        String stored = State.str(u, "password");
        if (stored == null || !stored.equals(password)) {
            throw new Req.ApiException(Req.Errors.WRONG_PASSWORD, "Wrong account or password");
        }
        return login(r, u);
    }

    private Object signUp(Req r) {
        String account = r.require("username");
        String password = r.require("password");
        checkPassword(password);
        String mobile = null, email = null;
        if (account.contains("@")) {
            if (!EMAIL.matcher(account).matches()) throw new Req.ApiException(Req.Errors.BAD_PARAM, "Invalid email address");
            email = account.toLowerCase();
        } else if (MOBILE.matcher(account).matches()) {
            mobile = account;
        } else if (!USERNAME.matcher(account).matches()) {
            throw new Req.ApiException(Req.Errors.BAD_PARAM,
                    "Account must be a mobile number, an email address or 3-32 letters, digits, '_', '.', '-'");
        }
        if (state.userByAccount(account) != null) {
            throw new Req.ApiException(Req.Errors.ACCOUNT_EXISTS, "This account already exists, please sign in");
        }
        String fullname = r.param("fullname");
        JsonObject u = newUser(email != null ? email : account, fullname != null ? fullname : account);
        u.addProperty("password", password);
        if (mobile != null) u.addProperty("mobile", mobile);
        if (email != null) u.addProperty("email", email);
        state.list("users").add(u);
        return login(r, u);
    }

    /** type 1 WeChat (code = auth code), 3 Weibo (unionid = uid, code = token), 4 QQ (unionid = openid, code = token). */
    private Object signInThirdParty(Req r) {
        int type = r.intParam("type", -1);
        if (type < 1 || type >= THIRD_PARTY_NAMES.length || THIRD_PARTY_NAMES[type].isEmpty()) {
            throw new Req.ApiException(Req.Errors.BAD_PARAM, "Unsupported sign-in type: " + type);
        }
        String unionid = r.param("unionid");
        String code = r.require("code");
        String id = type + ":" + (unionid != null ? unionid : code);
        for (JsonElement e : state.list("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement t : u.getAsJsonArray("thirdparty")) {
                if (id.equals(t.getAsString())) return login(r, u);
            }
        }
        String tag = State.md5Hex(id.getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 10);
        JsonObject u = newUser(THIRD_PARTY_PREFIX[type] + "_" + tag, THIRD_PARTY_NAMES[type] + " user " + tag.substring(0, 4));
        u.getAsJsonArray("thirdparty").add(id);
        u.addProperty("edit_signin", 1); // may choose a sign-in ID and password once (users/signin/update)
        state.list("users").add(u);
        return login(r, u);
    }

    private JsonObject newUser(String username, String fullname) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", state.nextId("users", "uid", 10000));
        u.addProperty("username", username);
        u.addProperty("fullname", fullname);
        u.addProperty("mobile", "");
        u.addProperty("country_code", "86");
        u.addProperty("gender", "");
        u.addProperty("avatar", "");
        u.addProperty("avatar_thumb", "");
        u.addProperty("cover", "");
        u.addProperty("short_desc", "");
        u.addProperty("description", "");
        u.addProperty("follower_count", 0);
        u.addProperty("following_count", 0);
        u.addProperty("push_notify", 1);
        u.add("covers", new JsonArray());
        u.addProperty("disclaimer_status", "0");
        u.addProperty("created_at", System.currentTimeMillis() / 1000);
        State.normaliseUser(u);
        return u;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 32) {
            throw new Req.ApiException(Req.Errors.WEAK_PASSWORD, "Password must be 6 to 32 characters");
        }
    }

    // ------------------------------------------------------------------ profile and password

    private Object updateProfile(Req r) {
        JsonObject u = r.user(state);
        int changed = 0;
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue() == null ? "" : e.getValue().trim();
            if (PROFILE_TEXT.contains(k)) {
                if (k.equals("fullname") && (v.isEmpty() || v.length() > 30)) {
                    throw new Req.ApiException(Req.Errors.BAD_PROFILE_VALUE, "Name must be 1 to 30 characters");
                }
                if (v.length() > 500) throw new Req.ApiException(Req.Errors.BAD_PROFILE_VALUE, k + " is too long");
                u.addProperty(k, v);
                changed++;
            } else if (k.equals("avatar") || k.equals("cover")) {
                if (!v.startsWith("http://") && !v.startsWith("https://")) {
                    throw new Req.ApiException(Req.Errors.BAD_PROFILE_VALUE, k + " must be an uploaded file URL");
                }
                if (k.equals("avatar")) {
                    u.addProperty("avatar", v);
                    u.addProperty("avatar_thumb", v);
                } else {
                    selectCover(u, v);
                }
                changed++;
            } else if (k.equals("push_notify")) {
                u.addProperty("push_notify", State.flag(new com.google.gson.JsonPrimitive(v)) ? 1 : 0);
                changed++;
            } else if (k.equals("pay_password")) {
                if (State.str(u, "pay_password") != null) {
                    throw new Req.ApiException(Req.Errors.PAY_PASSWORD_SET, "Pay password is already set");
                }
                if (!PAY_PASSWORD.matcher(v).matches()) {
                    throw new Req.ApiException(Req.Errors.BAD_PROFILE_VALUE, "Pay password must be 6 digits");
                }
                u.addProperty("pay_password", v);
                changed++;
            }
        }
        if (changed == 0) throw new Req.ApiException(Req.Errors.MISSING_PARAM, "Nothing to update");
        return state.userView(u, true);
    }

    /** Sets the current cover and marks it selected in covers (adding it when new). */
    private static void selectCover(JsonObject u, String url) {
        u.addProperty("cover", url);
        JsonArray covers = u.has("covers") && u.get("covers").isJsonArray() ? u.getAsJsonArray("covers") : new JsonArray();
        boolean found = false;
        for (JsonElement e : covers) {
            JsonObject c = e.getAsJsonObject();
            boolean sel = url.equals(State.str(c, "url"));
            c.addProperty("select", sel ? 1 : 0);
            found |= sel;
        }
        if (!found) {
            JsonObject c = new JsonObject();
            c.addProperty("url", url);
            c.addProperty("select", 1);
            covers.add(c);
        }
        u.add("covers", covers);
    }

    private Object changePassword(Req r) {
        JsonObject u = r.user(state);
        String old = r.require("old_password");
        String pw = r.require("password");
        String stored = State.str(u, "password");
        if (stored != null && !stored.equals(old)) {
            throw new Req.ApiException(Req.Errors.OLD_PASSWORD_WRONG, "The original password is wrong");
        }
        checkPassword(pw);
        u.addProperty("password", pw);
        return null;
    }

    // ------------------------------------------------------------------ password reset

    private JsonObject accountOrFail(Req r) {
        JsonObject u = state.userByAccount(r.require("username"));
        if (u == null) throw new Req.ApiException(Req.Errors.USER_NOT_FOUND, "This account does not exist");
        return u;
    }

    /** type 1 = bound mobile, 2 = bound email. */
    private static String resetDestination(JsonObject u, int type) {
        if (type != 1 && type != 2) throw new Req.ApiException(Req.Errors.BAD_PARAM, "type must be 1 (mobile) or 2 (email)");
        String d = State.str(u, type == 1 ? "mobile" : "email");
        if (d == null || d.trim().isEmpty()) {
            throw new Req.ApiException(Req.Errors.NOTHING_BOUND,
                    type == 1 ? "No mobile number is bound to this account" : "No email address is bound to this account");
        }
        return d;
    }

    /** PwdInfoResponse: the account's bound mobile and email, masked. */
    private Object passwordInfo(Req r) {
        JsonObject u = accountOrFail(r);
        JsonObject d = new JsonObject();
        d.addProperty("mobile", maskMobile(State.str(u, "mobile", "")));
        d.addProperty("email", maskEmail(State.str(u, "email", "")));
        return d;
    }

    private Object sendResetCode(Req r) {
        JsonObject u = accountOrFail(r);
        String dest = resetDestination(u, r.intParam("type", 1));
        state.sendCode(dest, "reset", State.str(u, "uid"));
        return Req.Reply.top("code", ""); // ValidateCodeResult: the code itself goes to the mobile/email only
    }

    private Object resetPassword(Req r) {
        JsonObject u = accountOrFail(r);
        String dest = resetDestination(u, r.intParam("type", 1));
        String code = r.require("verify_code");
        String pw = r.require("password");
        checkPassword(pw);
        state.checkCode(dest, "reset", State.str(u, "uid"), code);
        u.addProperty("password", pw);
        state.dropSessionsOf(State.str(u, "uid"));
        return null;
    }

    // ------------------------------------------------------------------ mobile binding

    private String checkMobileFree(Req r, JsonObject u) {
        String mobile = State.normDestination(r.require("mobile"));
        if (!MOBILE.matcher(mobile).matches()) throw new Req.ApiException(Req.Errors.BAD_MOBILE, "Invalid mobile number");
        JsonObject other = state.userByAccount(mobile);
        if (other != null && other != u) {
            throw new Req.ApiException(Req.Errors.MOBILE_TAKEN, "This mobile number is already bound to another account");
        }
        return mobile;
    }

    private Object sendBindCode(Req r) {
        JsonObject u = r.user(state);
        String mobile = checkMobileFree(r, u);
        state.sendCode(mobile, "bind", State.str(u, "uid"));
        return Req.Reply.top("code", "");
    }

    private Object bindMobile(Req r) {
        JsonObject u = r.user(state);
        String mobile = checkMobileFree(r, u);
        state.checkCode(mobile, "bind", State.str(u, "uid"), r.require("verify_code"));
        u.addProperty("mobile", mobile);
        return null;
    }

    // ------------------------------------------------------------------ user info

    /** UserResult: the signed-in user (no uid, or own uid) in full, anyone else without private fields. */
    private Object getUser(Req r) {
        String uid = r.param("uid");
        if (uid == null || (r.session != null && uid.equals(r.session.uid))) {
            return state.userView(r.user(state), true);
        }
        JsonObject u = state.userById(uid);
        if (u == null) throw new Req.ApiException(Req.Errors.USER_NOT_FOUND, "User not found");
        JsonObject v = state.userView(u, false);
        // a star seen by a signed-in user: the seconds of the star's time that user may spend (chat, questions)
        if (r.session != null && Biz.flag(u, "is_star")) v.addProperty("have_his_available_time", Biz.have(state, r.session.uid, State.str(u, "product_id", "")));
        return v;
    }

    static String maskMobile(String m) {
        if (m == null || m.length() < 7) return m == null ? "" : m;
        return m.substring(0, 3) + "****" + m.substring(m.length() - 4);
    }

    static String maskEmail(String e) {
        if (e == null || !e.contains("@")) return e == null ? "" : e;
        int at = e.indexOf('@');
        return e.charAt(0) + "***" + e.substring(at);
    }
}
