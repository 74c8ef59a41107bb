// Stand-in for the app's backend server (which can't be had here): a small working replacement for local runs and tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Wallet: top-ups (RechargeApi v2), withdrawals, bank cards (BankApi), the pay password
 * (AccountApi: set/check/update/reset with SMS codes) and the money ledger. Settings come from
 * the seed object "wallet". WeChat/Alipay top-ups have no gateway here: the order is treated as
 * paid when the app asks for its status after the payment SDK returned (a stand-in for the
 * gateway's notification). Bank-card top-ups are confirmed with the pay password or an SMS code.
 */
final class WalletHandlers {
    private static final Pattern CARD = Pattern.compile("[0-9]{12,19}");
    private static final Pattern ID_NUMBER = Pattern.compile("[0-9]{15}|[0-9]{17}[0-9Xx]");
    private static final Pattern PAY_PASSWORD = Pattern.compile("[0-9]{6}");
    static final int MAX_PAY_FAILS = 5;
    static final long PAY_FREEZE = 3 * 3600;

    private final BackendServer server;
    private final State state;

    WalletHandlers(BackendServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("GET", "/v2/time/recharge/info", this::rechargeInfo);
        server.route("POST", "/v2/time/recharge", this::createRecharge);
        server.route("POST", "/v2/time/recharge/order/commit", this::commitRecharge);
        server.route("POST", "/v2/time/recharge/verify/code", this::verifyRechargeCode);
        server.route("GET", "/v2/time/recharge/order/status", this::rechargeStatus);
        server.route("GET", "withdraw/info", r -> withdrawInfo(r.user(state)));
        server.route("POST", "withdraw", this::withdraw);
        server.route("GET", "banks", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : Biz.all(state, "banks")) a.add(bankView(b));
            return a;
        });
        server.route("GET", "bank/info", r -> bankView(bankOf(r.require("bank_card_no"))));
        server.route("GET", "users/bind/bank/card", this::sendBindCode);
        server.route("POST", "users/bind/bank/card", this::bindCard);
        server.route("GET", "user/bank/card", this::myCard);
        server.route("GET", "user/bank/card/change/code", this::sendChangeCode);
        server.route("POST", "user/bank/card/change", this::changeCard);
        server.route("GET", "users/find/pay_password", this::sendPayPasswordCode);
        server.route("POST", "users/find/pay_password", this::findPayPassword);
        server.route("POST", "users/check/pay_password", r -> {
            checkPayPassword(r.user(state), r.require("pay_password"));
            return null;
        });
        server.route("POST", "users/pay_password", this::updatePayPassword);
        server.route("GET", "users/money/record", this::moneyRecords);
    }

    private JsonObject cfg() {
        return state.object("wallet");
    }

    static String maskCard(String no) {
        if (no == null || no.length() < 8) return no == null ? "" : no;
        return no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4);
    }

    private static String maskId(String id) {
        if (id == null || id.length() < 8) return id == null ? "" : id;
        return id.substring(0, 3) + "***********" + id.substring(id.length() - 4);
    }

    // ------------------------------------------------------------------ pay password

    /** Checks the pay password: 10218 none set, 10217 frozen after too many failures, 10215 wrong. */
    void checkPayPassword(JsonObject u, String given) {
        String pw = Biz.s(u, "pay_password");
        if (pw == null) throw Biz.err(Req.Errors.NO_PAY_PASSWORD, "Please set a pay password first");
        long frozenUntil = Biz.l(u, "pay_frozen_until");
        if (frozenUntil > Biz.now()) {
            throw Biz.err(Req.Errors.PAY_PASSWORD_FROZEN, "Too many wrong pay passwords; try again in " + Biz.dur(frozenUntil - Biz.now()) + " or reset it");
        }
        if (!pw.equals(given)) {
            long fails = Biz.l(u, "pay_fails") + 1;
            if (fails >= MAX_PAY_FAILS) {
                u.addProperty("pay_fails", 0);
                u.addProperty("pay_frozen_until", Biz.now() + PAY_FREEZE);
                throw Biz.err(Req.Errors.PAY_PASSWORD_FROZEN, "Pay password frozen for " + Biz.dur(PAY_FREEZE) + " after " + MAX_PAY_FAILS + " wrong tries");
            }
            u.addProperty("pay_fails", fails);
            throw Biz.err(Req.Errors.WRONG_PAY_PASSWORD, "Wrong pay password, " + (MAX_PAY_FAILS - fails) + " tries left");
        }
        u.addProperty("pay_fails", 0);
    }

    private static String newPayPassword(Req r) {
        String pw = r.require("pay_password");
        if (!PAY_PASSWORD.matcher(pw).matches()) throw Biz.err(Req.Errors.BAD_PROFILE_VALUE, "Pay password must be 6 digits");
        return pw;
    }

    /** Where codes for this user go: the bank card's mobile, else the account's. */
    private String codeMobile(JsonObject u) {
        JsonObject card = state.find("bank_cards", "uid", Biz.uid(u));
        String m = card != null ? Biz.s(card, "mobile") : State.str(u, "mobile", "");
        if (m == null || m.isEmpty()) throw Biz.err(Req.Errors.NOTHING_BOUND, "No mobile number is bound to this account");
        return m;
    }

    private void checkIdNumber(JsonObject u, String cardNum) {
        String id = Biz.s(u, "id_number");
        if (id == null || id.isEmpty()) throw Biz.err(Req.Errors.NO_BANK_CARD, "Please bind a bank card first");
        if (!id.equalsIgnoreCase(cardNum)) throw Biz.err(Req.Errors.ID_MISMATCH, "The ID number does not match this account");
    }

    private Object sendPayPasswordCode(Req r) {
        JsonObject u = r.user(state);
        checkIdNumber(u, r.require("card_num"));
        state.sendCode(codeMobile(u), "pay_password", Biz.uid(u));
        return null;
    }

    /** Without pay_password: checks the SMS code (opens a 10-minute window); with it: sets the new pay password. */
    private Object findPayPassword(Req r) {
        JsonObject u = r.user(state);
        checkIdNumber(u, r.require("card_num"));
        String code = r.param("verify_code");
        if (r.param("pay_password") == null) {
            state.checkCode(codeMobile(u), "pay_password", Biz.uid(u), r.require("verify_code"));
            u.addProperty("pay_reset_until", Biz.now() + 600);
            return null;
        }
        String pw = newPayPassword(r);
        if (Biz.l(u, "pay_reset_until") < Biz.now()) state.checkCode(codeMobile(u), "pay_password", Biz.uid(u), code);
        u.addProperty("pay_password", pw);
        u.addProperty("pay_reset_until", 0);
        u.addProperty("pay_fails", 0);
        u.addProperty("pay_frozen_until", 0);
        return null;
    }

    private Object updatePayPassword(Req r) {
        JsonObject u = r.user(state);
        String pw = newPayPassword(r);
        checkPayPassword(u, r.require("old_pay_password"));
        u.addProperty("pay_password", pw);
        return null;
    }

    // ------------------------------------------------------------------ banks and cards

    private JsonObject bankView(JsonObject b) {
        return Biz.obj("icon", State.str(b, "icon", ""), "code", Biz.s(b, "code"), "name", Biz.s(b, "name"), "notice", State.str(b, "notice", ""));
    }

    /** The bank of a card number by its leading digits (10220 when invalid or unknown). */
    private JsonObject bankOf(String cardNo) {
        String no = cardNo.replace(" ", "");
        if (!CARD.matcher(no).matches()) throw Biz.err(Req.Errors.BAD_BANK_CARD, "Invalid bank card number");
        for (JsonObject b : Biz.all(state, "banks")) {
            for (JsonElement bin : Biz.strings(b, "bins")) if (no.startsWith(bin.getAsString())) return b;
        }
        throw Biz.err(Req.Errors.BAD_BANK_CARD, "This bank is not supported");
    }

    private void checkCardFields(Req r) {
        JsonObject bank = bankOf(r.require("bank_card_no"));
        String code = r.require("bank_card_code");
        if (!code.equals(Biz.s(bank, "code"))) throw Biz.err(Req.Errors.BAD_BANK_CARD, "The card does not belong to this bank");
        if (!ID_NUMBER.matcher(r.require("card_num")).matches()) throw Biz.err(Req.Errors.BAD_PARAM, "Invalid ID number");
        r.require("name");
    }

    private Object sendBindCode(Req r) {
        JsonObject u = r.user(state);
        if (state.find("bank_cards", "uid", Biz.uid(u)) != null) throw Biz.err(Req.Errors.BAD_STATE, "A bank card is already bound; change it instead");
        checkCardFields(r);
        state.sendCode(r.require("mobile"), "bank_bind", Biz.uid(u));
        return null;
    }

    private Object bindCard(Req r) {
        JsonObject u = r.user(state);
        if (state.find("bank_cards", "uid", Biz.uid(u)) != null) throw Biz.err(Req.Errors.BAD_STATE, "A bank card is already bound; change it instead");
        checkCardFields(r);
        String mobile = r.require("mobile");
        state.checkCode(mobile, "bank_bind", Biz.uid(u), r.require("verify_code"));
        Biz.add(state, "bank_cards", Biz.obj("uid", Biz.uid(u), "name", r.param("name"), "card_num", r.param("card_num").toUpperCase(),
                "bank_card_no", r.param("bank_card_no").replace(" ", ""), "bank_code", r.param("bank_card_code"), "mobile", mobile));
        u.addProperty("has_bankcard", 1);
        u.addProperty("name", r.param("name"));
        u.addProperty("id_number", r.param("card_num").toUpperCase());
        u.addProperty("isRealVerification", 1);
        return null;
    }

    private JsonObject cardOf(JsonObject u) {
        JsonObject card = state.find("bank_cards", "uid", Biz.uid(u));
        if (card == null) throw Biz.err(Req.Errors.NO_BANK_CARD, "No bank card is bound");
        return card;
    }

    private Object myCard(Req r) {
        JsonObject card = cardOf(r.user(state));
        JsonObject bank = state.find("banks", "code", Biz.s(card, "bank_code"));
        return Biz.obj("name", bank == null ? "" : Biz.s(bank, "name"), "real_name", Biz.s(card, "name"), "code", Biz.s(card, "bank_code"),
                "icon", bank == null ? "" : State.str(bank, "icon", ""), "desc", bank == null ? "" : State.str(bank, "notice", ""),
                "bank_card_type", "Debit card", "bank_card_no", maskCard(Biz.s(card, "bank_card_no")),
                "id_card_no", maskId(Biz.s(card, "card_num")), "is_need_face_auth", "1", "id", Biz.s(card, "id"));
    }

    /** The code for a card change goes to the mobile of the card bound now. */
    private Object sendChangeCode(Req r) {
        JsonObject u = r.user(state);
        JsonObject card = cardOf(u);
        bankOf(r.require("bank_card_no"));
        state.sendCode(Biz.s(card, "mobile"), "bank_change", Biz.uid(u));
        return null;
    }

    private Object changeCard(Req r) {
        JsonObject u = r.user(state);
        JsonObject card = cardOf(u);
        JsonObject bank = bankOf(r.require("bank_card_no"));
        String code = r.param("bank_card_code") == null ? Biz.s(bank, "code") : r.param("bank_card_code");
        if (!code.equals(Biz.s(bank, "code"))) throw Biz.err(Req.Errors.BAD_BANK_CARD, "The card does not belong to this bank");
        state.checkCode(Biz.s(card, "mobile"), "bank_change", Biz.uid(u), r.require("verify_code"));
        card.addProperty("bank_card_no", r.param("bank_card_no").replace(" ", ""));
        card.addProperty("bank_code", code);
        return null;
    }

    // ------------------------------------------------------------------ top-ups

    private List<JsonObject> clients(JsonObject u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonObject card = state.find("bank_cards", "uid", Biz.uid(u));
        for (JsonElement e : Biz.strings(cfg(), "pay_clients")) {
            JsonObject c = e.getAsJsonObject();
            if ("bankcard".equals(Biz.s(c, "client"))) {
                if (card == null) continue;
                JsonObject bank = state.find("banks", "code", Biz.s(card, "bank_code"));
                out.add(Biz.obj("name", (bank == null ? "Bank card" : Biz.s(bank, "name")) + " (" + Biz.s(card, "bank_card_no").substring(Biz.s(card, "bank_card_no").length() - 4) + ")",
                        "client", "bankcard", "imgUrl", bank == null ? "" : State.str(bank, "icon", "")));
            } else {
                out.add(Biz.obj("name", Biz.s(c, "name"), "client", Biz.s(c, "client"), "imgUrl", State.str(c, "imgUrl", "")));
            }
        }
        return out;
    }

    private Object rechargeInfo(Req r) {
        JsonObject u = r.user(state);
        boolean card = state.find("bank_cards", "uid", Biz.uid(u)) != null;
        List<JsonObject> clients = clients(u);
        // the QR code shown after a top-up (the service account to follow) comes from the settings
        return Biz.obj("is_show_qrcode", (int) Biz.l(cfg(), "is_show_qrcode"), "qrcode_url", State.str(cfg(), "qrcode_url", ""),
                "qrcode_save_url", State.str(cfg(), "qrcode_save_url", ""),
                "bankcard_min_money", Biz.c(Biz.l(cfg(), "bankcard_min_money")), "money_list", cfg().has("money_list") ? cfg().get("money_list") : new JsonArray(),
                "clients", clients, "pay_clients", clients, "bankcard", card ? 1 : 0, "has_bankcard", card ? 1 : 0);
    }

    private Object createRecharge(Req r) {
        JsonObject u = r.user(state);
        String client = r.require("pay_client");
        long money = Biz.positive(r, "money");
        boolean known = false;
        for (JsonObject c : clients(u)) known |= client.equals(Biz.s(c, "client"));
        if (!known) throw Biz.err("bankcard".equals(client) ? Req.Errors.NO_BANK_CARD : Req.Errors.BAD_PARAM,
                "bankcard".equals(client) ? "Please bind a bank card first" : "Unsupported pay_client: " + client);
        if (money > Biz.l(cfg(), "recharge_max")) throw Biz.err(Req.Errors.BAD_PARAM, "At most " + Biz.yuan(Biz.l(cfg(), "recharge_max")) + " per top-up");
        String step;
        if (client.startsWith("Wechat")) step = "verify_wechat_status";
        else if (client.startsWith("Alipay")) step = "verify_alipay_status";
        else {
            if (money < Biz.l(cfg(), "bankcard_min_money")) throw Biz.err(Req.Errors.BAD_PARAM, "Bank card top-ups start at " + Biz.yuan(Biz.l(cfg(), "bankcard_min_money")));
            step = Biz.s(u, "pay_password") != null ? "verify_pay_password" : "send_verify_code";
        }
        JsonObject o = Biz.add(state, "recharges", Biz.obj("uid", Biz.uid(u), "pay_client", client, "money", money, "status", 0, "next_step", step));
        String id = Biz.s(o, "id");
        if ("send_verify_code".equals(step)) state.sendCode(codeMobile(u), "recharge" + id, Biz.uid(u));
        String nonce = state.randomHex(8);
        long ts = Biz.now();
        // The payment fields look like WeChat Pay and Alipay app-pay parameters, but none is real.
        // appid is a placeholder, and prepayid is built from the time and the order id. sign
        // hashes only the order, nonce and time, whereas WeChat Pay signs all sorted fields with
        // the merchant key. order_info_str puts the nonce where Alipay expects an RSA signature.
        // So neither payment service would accept them.
        return Biz.obj("order_id", id, "next_step", step, "trade_type", step, "return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS",
                "appid", "YOUR_WX_APP_ID", "partnerid", "local", "prepayid", "wx" + ts + id, "noncestr", nonce, "timestamp", String.valueOf(ts),
                "sign", State.md5Hex(("order=" + id + "&nonce=" + nonce + "&ts=" + ts).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase(),
                "order_info_str", "out_trade_no=" + id + "&total_amount=" + Biz.yuan(money) + "&subject=Top-up&sign=" + nonce);
    }

    private JsonObject ownRecharge(JsonObject u, String id) {
        JsonObject o = Biz.need(state, "recharges", id, "Top-up order");
        if (!Biz.uid(u).equals(Biz.s(o, "uid"))) throw Biz.err(Req.Errors.NOT_FOUND, "Top-up order not found");
        return o;
    }

    private void credit(JsonObject u, JsonObject o) {
        if (Biz.l(o, "status") != 0) throw Biz.err(Req.Errors.BAD_STATE, "This top-up is already finished");
        Biz.receive(state, u, Biz.l(o, "money"), "Top-up (" + Biz.s(o, "pay_client") + ")");
        o.addProperty("status", 1);
        o.addProperty("paid_at", Biz.now());
    }

    private Object commitRecharge(Req r) {
        JsonObject u = r.user(state);
        JsonObject o = ownRecharge(u, r.require("order_id"));
        if (!"verify_pay_password".equals(Biz.s(o, "next_step"))) throw Biz.err(Req.Errors.BAD_STATE, "This top-up is not confirmed with the pay password");
        checkPayPassword(u, r.require("pay_password"));
        credit(u, o);
        return null;
    }

    private Object verifyRechargeCode(Req r) {
        JsonObject u = r.user(state);
        JsonObject o = ownRecharge(u, r.require("order_id"));
        if (!"send_verify_code".equals(Biz.s(o, "next_step"))) throw Biz.err(Req.Errors.BAD_STATE, "This top-up is not confirmed with an SMS code");
        state.checkCode(codeMobile(u), "recharge" + Biz.s(o, "id"), Biz.uid(u), r.require("verify_code"));
        credit(u, o);
        return null;
    }

    /** PayVerifyResponse {status: 0 pending, 1 paid}; WeChat/Alipay orders count as paid once asked for (no gateway here). */
    private Object rechargeStatus(Req r) {
        JsonObject u = r.user(state);
        JsonObject o = ownRecharge(u, r.require("order_id"));
        String step = Biz.s(o, "next_step");
        if (Biz.l(o, "status") == 0 && ("verify_wechat_status".equals(step) || "verify_alipay_status".equals(step))) credit(u, o);
        return Biz.obj("status", (int) Biz.l(o, "status"));
    }

    // ------------------------------------------------------------------ withdrawals

    private long withdrawnToday(String uid) {
        long n = 0;
        for (JsonObject w : Biz.where(state, "withdrawals", "uid", uid)) if (Biz.l(w, "created_at") >= Biz.todayStart()) n += Biz.l(w, "money");
        return n;
    }

    private long withdrawMax(JsonObject u) {
        return Math.max(0, Math.min(State.amount(u, "available_money"), Biz.l(cfg(), "daily_withdraw_max") - withdrawnToday(Biz.uid(u))));
    }

    private long[] fees(long money) {
        long fee = Math.max(Biz.l(cfg(), "fee_min"), money * Biz.l(cfg(), "fee_permille") / 1000);
        long taxable = money - fee - Biz.l(cfg(), "no_tax_money");
        long tax = taxable > 0 ? taxable * Biz.l(cfg(), "tax_permille") / 1000 : 0;
        return new long[] {fee, tax};
    }

    private JsonObject withdrawInfo(JsonObject u) {
        JsonObject card = state.find("bank_cards", "uid", Biz.uid(u));
        JsonObject bank = card == null ? null : state.find("banks", "code", Biz.s(card, "bank_code"));
        return Biz.obj("has_bankcard", card == null ? 0 : 1, "has_pay_password", Biz.s(u, "pay_password") == null ? 0 : 1,
                "money", Biz.c(State.amount(u, "money")), "available_money", Biz.c(State.amount(u, "available_money")),
                "bank_id", card == null ? "" : Biz.s(card, "id"), "bank_name", bank == null ? "" : Biz.s(bank, "name"),
                "bank_card_no", card == null ? "" : maskCard(Biz.s(card, "bank_card_no")), "bank_icon", bank == null ? "" : State.str(bank, "icon", ""),
                "fee_permille", (int) Biz.l(cfg(), "fee_permille"), "fee_min", Biz.c(Biz.l(cfg(), "fee_min")),
                "tax_permille", (int) Biz.l(cfg(), "tax_permille"), "no_tax_money", Biz.c(Biz.l(cfg(), "no_tax_money")),
                "notice", "At most " + Biz.yuan(Biz.l(cfg(), "daily_withdraw_max")) + " yuan a day", "rule", "Fee " + Biz.l(cfg(), "fee_permille")
                        + "‰ (at least " + Biz.yuan(Biz.l(cfg(), "fee_min")) + "); tax " + Biz.l(cfg(), "tax_permille") + "‰ above " + Biz.yuan(Biz.l(cfg(), "no_tax_money")),
                "withdraw_max", Biz.c(withdrawMax(u)), "arrive_at", "Within 2 working days", "withdraw_bank", bank == null ? "" : Biz.s(bank, "name"),
                "withdraw_money", "0", "withdraw_fee", "0", "withdraw_tax", "0", "withdraw_arrival_money", "0");
    }

    private Object withdraw(Req r) {
        JsonObject u = r.user(state);
        cardOf(u);
        long money = Biz.positive(r, "money");
        checkPayPassword(u, r.require("pay_password"));
        long max = withdrawMax(u);
        if (money > max) {
            throw Biz.err(Req.Errors.WITHDRAW_LIMIT, "You can withdraw at most " + Biz.yuan(max) + " yuan now").withData(withdrawInfo(u));
        }
        long[] ft = fees(money);
        if (money <= ft[0] + ft[1]) throw Biz.err(Req.Errors.BAD_PARAM, "The amount does not cover the fee");
        Biz.needMoney(u, money);
        u.addProperty("money", State.amount(u, "money") - money);
        u.addProperty("available_money", State.amount(u, "available_money") - money);
        Biz.record(state, Biz.uid(u), "Withdrawal to bank card", -money, ft[0], ft[1]);
        Biz.add(state, "withdrawals", Biz.obj("uid", Biz.uid(u), "money", money, "fee", ft[0], "tax", ft[1], "pay_client", r.param("pay_client"), "status", 0));
        JsonObject d = withdrawInfo(u);
        d.addProperty("withdraw_money", Biz.c(money));
        d.addProperty("withdraw_fee", Biz.c(ft[0]));
        d.addProperty("withdraw_tax", Biz.c(ft[1]));
        d.addProperty("withdraw_arrival_money", Biz.c(money - ft[0] - ft[1]));
        return d;
    }

    private Object moneyRecords(Req r) {
        String uid = Biz.uid(r.user(state));
        List<JsonObject> mine = Biz.where(state, "money_records", "uid", uid);
        Biz.newestFirst(mine);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject m : mine) {
            items.add(Biz.obj("id", Biz.s(m, "id"), "title", Biz.s(m, "title"), "money", Biz.c(Biz.l(m, "money")), "fee", Biz.c(Biz.l(m, "fee")),
                    "fee_notice", Biz.l(m, "fee") > 0 ? "Service fee " + Biz.yuan(Biz.l(m, "fee")) : "", "tax", Biz.c(Biz.l(m, "tax")),
                    "created_at", Biz.l(m, "created_at")));
        }
        return Biz.page(items, r.param("start"), r.intParam("limit", 50));
    }
}
