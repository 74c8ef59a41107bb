// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One parsed request (query + form/multipart fields merged, uploaded files, headers, path
 * parameters, the logged-in session) and the small value types handlers answer with.
 */
final class Req {
    final String method;
    final String path;          // full request path, e.g. /v1/time/users/profile
    final String host;          // Host header (host:port) used to build absolute URLs
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, Part> files = new LinkedHashMap<String, Part>();
    final Map<String, String> pathParams = new LinkedHashMap<String, String>();
    final Map<String, String> headers = new LinkedHashMap<String, String>(); // lower-case names
    /** Session of the caller when a valid token was sent, else null. */
    State.Session session;
    /** Set when a token was sent but is unknown or its secret does not match. */
    boolean badToken;

    Req(String method, String path, String host) {
        this.method = method;
        this.path = path;
        this.host = host;
    }

    String baseUrl() {
        return "http://" + host;
    }

    /** Parameter value trimmed, or null when absent/empty. */
    String param(String name) {
        String v = params.get(name);
        if (v == null) return null;
        v = v.trim();
        return v.isEmpty() ? null : v;
    }

    String require(String name) {
        String v = param(name);
        if (v == null) throw new ApiException(Errors.MISSING_PARAM, "Missing parameter: " + name);
        return v;
    }

    int intParam(String name, int def) {
        String v = param(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiException(Errors.BAD_PARAM, "Parameter " + name + " must be a number");
        }
    }

    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The logged-in user's record; throws a 401 when there is no valid login. */
    JsonObject user(State state) {
        if (session == null) throw ApiException.unauthorized(badToken ? "Login expired, please sign in again" : "Please sign in first");
        JsonObject u = state.userById(session.uid);
        if (u == null) throw ApiException.unauthorized("Login expired, please sign in again");
        return u;
    }

    /** An uploaded multipart file part. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A handler answer other than a plain {@code data} value. */
    static final class Reply {
        int status = 200;
        int errorCode;
        String message = "";
        JsonElement data;
        /** Extra top-level envelope members (e.g. ValidateCodeResult's {@code code}). */
        final Map<String, JsonElement> top = new LinkedHashMap<String, JsonElement>();
        /** When set, sent as-is with {@link #contentType} instead of the envelope. */
        byte[] raw;
        String contentType;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        static Reply data(JsonElement data) {
            Reply r = new Reply();
            r.data = data;
            return r;
        }

        static Reply top(String name, String value) {
            Reply r = new Reply();
            r.top.put(name, new JsonPrimitive(value));
            return r;
        }

        static Reply raw(int status, String contentType, byte[] body) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = contentType;
            r.raw = body;
            return r;
        }
    }

    /** Business error ({@code error_code}, HTTP 200) or, with httpStatus set, an HTTP error. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int httpStatus;
        /** Optional {@code data} and extra top-level members sent with the error (e.g. withdraw_max, error_data). */
        JsonElement data;
        final Map<String, JsonElement> top = new LinkedHashMap<String, JsonElement>();

        ApiException(int code, String message) {
            this(code, message, 200);
        }

        ApiException(int code, String message, int httpStatus) {
            super(message);
            this.code = code;
            this.httpStatus = httpStatus;
        }

        ApiException withData(JsonElement d) {
            this.data = d;
            return this;
        }

        ApiException withTop(String name, JsonElement value) {
            top.put(name, value);
            return this;
        }

        static ApiException unauthorized(String message) {
            return new ApiException(401, message, 401);
        }
    }

    /** Business error codes (api.md §1.4 where one applies, otherwise plausible 10xxx codes). */
    static final class Errors {
        static final int MISSING_PARAM = 10001;
        static final int BAD_PARAM = 10002;
        static final int NOT_FOUND = 10404;
        static final int UPGRADE = 10011;          // §1.4: upgrade prompt
        static final int FORCE_LOGOUT = 10315;     // §1.4
        static final int USER_NOT_FOUND = 10601;
        static final int WRONG_PASSWORD = 10602;
        static final int ACCOUNT_EXISTS = 10603;
        static final int WEAK_PASSWORD = 10604;
        static final int OLD_PASSWORD_WRONG = 10605;
        static final int MOBILE_TAKEN = 10606;
        static final int NOTHING_BOUND = 10607;
        static final int BAD_PROFILE_VALUE = 10608;
        static final int PAY_PASSWORD_SET = 10609;
        static final int BAD_MOBILE = 10610;
        static final int WRONG_CODE = 10619;       // §1.4: wrong SMS code
        static final int BAD_BUCKET = 10630;
        static final int ID_MISMATCH = 10611;      // ID number does not match the account's
        // wallet / pay password / bank cards
        static final int WRONG_PAY_PASSWORD = 10215;
        static final int WITHDRAW_LIMIT = 10216;   // §1.4: over the limit, data.withdraw_max
        static final int PAY_PASSWORD_FROZEN = 10217; // §1.4
        static final int NO_PAY_PASSWORD = 10218;
        static final int NO_BANK_CARD = 10219;
        static final int BAD_BANK_CARD = 10220;
        static final int EXCHANGE_NOT_ALLOWED = 10221; // §1.4
        static final int BAD_STATE = 10222;        // order/trade/request not in a state that allows this
        static final int NOT_ON_SALE = 10223;      // product not on sale / sold out / over the limit
        static final int TRADE_CLOSED = 10230;     // market closed for this product or bad price/count
        static final int BONUS_NOT_PAYABLE = 10291;
        static final int BONUS_EXPIRED = 10292;    // §1.4
        static final int BONUS_USED_UP = 10293;    // §1.4
        static final int VIP_REQUIRED = 10294;     // §1.4: not a member -> VIP payment screen
        static final int VIP_EXPIRED = 10295;      // §1.4: membership ran out -> VIP payment screen
        static final int PAY_ONCE = 10296;         // §1.4: one-time payment screen
        static final int NEED_TIME = 10311;        // §1.4: locked media, buy time of the star
        static final int NOT_ENOUGH_MONEY = 10701; // §1.4
        static final int NOT_ENOUGH_TIME = 10702;  // §1.4

        private Errors() {
        }
    }
}
