/*
 * Walks the account flows through the real screens against the stub backend. The flows are signing
 * in and signing up, sign-in through WeChat, Weibo and QQ, WeChat pay answers, finding a password
 * by texted code, binding a phone, choosing an id and signing out, plus the password and phone
 * rules they rest on. The helpers act as a user would: openLogin reaches the login screen from the
 * profile hub and sets its mode, type fills a field, click taps and runs what the tap posted, and
 * signUp creates an account through AccountApi. Texted codes are read back from the server with
 * lastCode, and asynchronous results are awaited with HostApplication.runUntil.
 */
package com.syrator.planet.ui.activity;

import static com.syrator.time.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.ui.activity.profile.AccountInfomationActivity;
import com.syrator.planet.ui.activity.profile.PasswordEditActivity;
import com.syrator.planet.util.PasswordValidator;
import com.syrator.time.ui.activity.BindPhoneActivity;
import com.syrator.time.ui.activity.EditIDActivity;
import com.syrator.time.ui.widget.VerifyCodeDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.R;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.wxapi.WXEntryActivity;
import com.syrator.time.wxapi.WXPayEntryActivity;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PaySuccessEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The inherited server field is the stub backend, which hands back texted codes through lastCode.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTest {
    /** Lets what the last tap posted run (ButterKnife takes taps again only then). */
    @org.junit.After
    public void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The login screen as the profile hub opens it for a logged-out user. */
    private static LoginActivity openLogin() {
        // The hub opens the login screen when its account cell is tapped while signed out.
        MyActivity hub = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(hub, R.id.account_information_cell);
        return next(hub, LoginActivity.class);
    }

    /** The login screen switched to sign-in (0) or sign-up (1); the screen keeps the last mode. */
    private static LoginActivity openLogin(int mode) {
        LoginActivity login = openLogin();
        String confirm = ((TextView) login.findViewById(R.id.btn_ok)).getText().toString();
        // Switches only when the button shows the other mode's label. If sign-in (0) is wanted and
        // the button reads the sign-up label, act_now_tv is tapped; if sign-up (1) is wanted and
        // it reads the sign-in label, it is tapped too; any other text leaves the screen as it is.
        if (confirm.equals(login.getString(mode == 0 ? R.string.regist_button_regit : R.string.login_button_login))) {
            click(login, R.id.act_now_tv);
        }
        return login;
    }

    /** The server's settings (page addresses and switches), fetched as the launch screen does. */
    static void fetchServerConfig() {
        ServerConfig.getInstance().fetchServerData();
        // The fetch is asynchronous, so the test polls until the server's answer is stored.
        HostApplication.runUntil(() -> ServerConfig.getInstance().getServersResult() != null);
    }

    /** The intent WeChat sends the app's entry screen with its answer. */
    private static Intent weChatAnswer(BaseResp resp, Class<?> entry) {
        Bundle bundle = new Bundle();
        // The response is packed into a bundle, and send addresses it to the app's own entry
        // screen named by entry.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // send starts an activity, which the shadow records instead of launching; that recorded
        // intent becomes the answer.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(entry.getName(), answer.getComponent().getClassName());
        // The same token string also goes onto the answer as the wx_token_key extra.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return answer;
    }

    /**
     * Collects each PaySuccessEvent result in posting order; the class and method are public
     * because EventBus finds only public subscriber methods.
     */
    public static class PayResults {
        final java.util.List<Integer> results = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onPay(PaySuccessEvent event) {
            results.add(event.result);
        }
    }

    @Test
    public void weChatPayAnswersBecomePayResults() {
        PayResults top = new PayResults();
        EventBusManager.getInstance().register(top);
        // Success, user cancel and a general error, each delivered to its own entry screen.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int code : codes) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(resp, WXPayEntryActivity.class)).setup();
        }
        // Unregisters before asserting so that no later event can change the list.
        EventBusManager.getInstance().unregister(top);

        // paid: verify the order; cancelled: stop waiting; failed
        assertEquals(java.util.Arrays.asList(3, 4, 2), top.results);
    }

    /** Signs a new account up through the app's own API and keeps the login, as the login screen does. */
    static void signUp(String username, String password) {
        // Loads the application before the HTTP client is used, since Robolectric can create it
        // only when it is first asked for.
        RuntimeEnvironment.getApplication();
        final LoginResult[] login = new LoginResult[1];
        // Note the argument order: password before username.
        HttpClient.getInstance().create(AccountApi.class).signUp(password, username, null).enqueue(new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult value) {
                // Stores the login as the login screen does, so the new user counts as signed in.
                UserManager.getInstance().onLogin(value);
                login[0] = value;
            }

            @Override
            public boolean onResult(int code, LoginResult object, Throwable e) {
                // Any failure stops the test with the server's code.
                throw new AssertionError("sign-up failed: " + code, e);
            }
        });
        HostApplication.runUntil(() -> login[0] != null);
    }

    /** Taps the view as a user does, and lets what the tap posted run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the tap posted, so the next step sees its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text only; nothing is tapped or submitted.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void weChatSignInCompletesThroughTheEntryScreen() {
        LoginActivity login = openLogin();
        // Tapping the WeChat button sends the auth request; the reply is then built here in the
        // form WeChat sends it.
        click(login, R.id.ll_weichat);

        // WeChat answers the app's entry screen with the auth code
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-code-1";
        Intent answer = weChatAnswer(resp, WXEntryActivity.class);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The entry screen passes the code on, and the login screen closes once the sign-in
        // completes.
        HostApplication.runUntil(login::isFinishing);

        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        // Accounts created through WeChat get a username starting with wx_.
        assertTrue(UserManager.getInstance().getUser().username.startsWith("wx_"));
    }

    @Test
    public void signUpCreatesTheAccountAndSignsIn() {
        // Mode 1 puts the screen in sign-up before the fields are filled.
        LoginActivity login = openLogin(1);
        type(login, R.id.name_et, "new_member");
        type(login, R.id.pwd_et, "member12");
        click(login, R.id.btn_ok);
        // The screen closes once the server has created the account and signed it in.
        HostApplication.runUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals("new_member", UserManager.getInstance().getUser().username);
    }

    @Test
    public void signInWithAWrongThenTheRightPassword() {
        // Signs in to a seeded account, first with a password the server rejects.
        LoginActivity login = openLogin(0);
        type(login, R.id.name_et, "bob");
        type(login, R.id.pwd_et, "bob99999");
        click(login, R.id.btn_ok);
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The screen stays open after the refusal, so the right password is retried on the same
        // screen.
        type(login, R.id.pwd_et, "bob12345");
        click(login, R.id.btn_ok);
        HostApplication.runUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("bob", UserManager.getInstance().getUser().username);
    }

    @Test
    public void weiboAndQqRefusalsLeaveTheUserSignedOut() {
        LoginActivity login = openLogin(0);
        click(login, R.id.ll_weibo);
        click(login, R.id.ll_qq);

        // Both refusals show a toast; the latest one, from the QQ tap, starts with onError:
        // code:-1.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError: code:-1"));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // No dialog may be left showing after the refusals.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementAndPrivacyPagesOpenTheServersAddresses() {
        // Fetched first, so the screen's links come from the server's settings.
        fetchServerConfig();
        LoginActivity login = openLogin(1);
        click(login, R.id.activity_login_regist_agreement);
        // Each getNextStartedActivity call takes the next recorded start, so each intent is read
        // right after its own tap.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        click(login, R.id.activity_login_privacy_agreement);
        Intent privacy = shadowOf(login).getNextStartedActivity();

        assertEquals(ServerConfig.getInstance().getServersResult().data.privacy_url, privacy.getStringExtra("url"));
        assertTrue(agreement.getStringExtra("url").startsWith("http"));
        // The web screen must stay open on the privacy address.
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get().isFinishing());
    }

    @Test
    public void findPasswordInThreeStepsSetsTheNewPassword() {
        // The account's username is the phone number the code is later texted to.
        signUp("13900000042", "first123");
        // Signs out so the hub opens the login screen.
        UserManager.getInstance().logout();
        LoginActivity login = openLogin(0);
        click(login, R.id.tv_note);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        type(find, R.id.fragment_find_pwd_Id, "13900000042");
        click(find, R.id.fragment_find_pwd_nextBtn);
        click(find, R.id.by_phone);
        // find_pwd_root becomes visible only after the phone option is chosen, so the test waits
        // for it.
        HostApplication.runUntil(() -> find.findViewById(R.id.find_pwd_root) != null
                && find.findViewById(R.id.find_pwd_root).getVisibility() == View.VISIBLE);
        click(find, R.id.get_verifycode);
        // The stub server records each texted code, and the test types that code in as a user
        // would.
        HostApplication.runUntil(() -> server.lastCode("13900000042") != null);
        type(find, R.id.editText_verifyCode, server.lastCode("13900000042"));
        type(find, R.id.editText_newPwd, "second12");
        click(find, R.id.button_next);
        HostApplication.runUntil(() -> find.findViewById(R.id.bind_base_tv) != null);

        // The success text in bind_base_tv marks the end of the flow, and the sign-in after it
        // uses the new password.
        assertEquals(find.getString(R.string.find_pwd_success), ((TextView) find.findViewById(R.id.bind_base_tv)).getText().toString());
        HostApplication.signIn("13900000042", "second12");
    }

    @Test
    public void thirdPartyUserChoosesASignInIdAndPassword() {
        RuntimeEnvironment.getApplication();
        final LoginResult[] login = new LoginResult[1];
        // Signs a third-party account in straight through the API and stores the login, so the hub
        // opens signed in.
        HttpClient.getInstance().create(AccountApi.class).signInThirdParty("qq-openid-7", 4, "qq-token").enqueue(new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult value) {
                UserManager.getInstance().onLogin(value);
                login[0] = value;
            }

            @Override
            public boolean onResult(int code, LoginResult object, Throwable e) {
                return false;
            }
        });
        HostApplication.runUntil(() -> login[0] != null);
        MyActivity hub = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The edit icon shows for this user and lets them pick a sign-in id.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.edit_iv).getVisibility());
        click(hub, R.id.edit_iv);
        EditIDActivity edit = next(hub, EditIDActivity.class);
        type(edit, R.id.id_et, "chosen_id");
        type(edit, R.id.pwd_et, "chosen12");
        type(edit, R.id.pwd_again_et, "chosen12");
        click(edit, R.id.modify_btn);
        HostApplication.runUntil(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // Signing in with the chosen id and password checks that both were saved.
        HostApplication.signIn("chosen_id", "chosen12");
    }

    @Test
    public void bindPhoneWithTheTextedCode() {
        signUp("phone_user", "secret12");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        type(bind, R.id.phone_et, "13712345678");
        click(bind, R.id.next_btn);
        HostApplication.runUntil(() -> server.lastCode("13712345678") != null);
        // Sending the code opens a VerifyCodeDialog, the latest dialog, where the code is typed.
        VerifyCodeDialog dialog = (VerifyCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(server.lastCode("13712345678"));
        dialog.findViewById(R.id.btn_commit).performClick();
        HostApplication.runUntil(bind::isFinishing);

        assertTrue(bind.isFinishing());
        // The user signs in again before the mobile number is read.
        HostApplication.signIn("phone_user", "secret12");
        assertEquals("13712345678", UserManager.getInstance().getUser().mobile);
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToMain() {
        signUp("leaving_user", "secret12");
        AccountInfomationActivity info = ProfileJobsTest.fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        // Tapping sign-out asks for confirmation, and the AlertDialog's positive button confirms
        // it.
        click(info, R.id.logout_cell);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        HostApplication.runUntil(info::isFinishing);

        assertFalse(UserManager.getInstance().isLoggedIn());
        // After sign-out the app returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void passwordRuleIsSixToTwentyCharactersWithoutSpaces() {
        // The rule is six to twenty characters with no whitespace. abc12 has 5 and fails, abc123
        // has 6 and passes, the 20-character string passes, and one more x makes 21 and fails; a
        // space or tab anywhere fails.
        assertFalse(PasswordValidator.isValid(null));
        assertFalse(PasswordValidator.isValid("abc12"));
        assertTrue(PasswordValidator.isValid("abc123"));
        assertTrue(PasswordValidator.isValid("abcdefghij0123456789"));
        assertFalse(PasswordValidator.isValid("abcdefghij0123456789x"));
        assertFalse(PasswordValidator.isValid("abc 123"));
        assertFalse(PasswordValidator.isValid("abc123\t"));
    }

    @Test
    public void signUpRefusesAWeakPasswordBeforeAskingTheServer() {
        LoginActivity login = openLogin(1);
        // Only the name is typed, so the first tap meets an empty password.
        type(login, R.id.name_et, "weak_member");
        click(login, R.id.btn_ok);
        assertEquals(login.getString(R.string.login_error_empty_pwd), ((EditText) login.findViewById(R.id.pwd_et)).getError().toString());
        // abc has 3 characters, under the minimum of 6.
        type(login, R.id.pwd_et, "abc");
        click(login, R.id.btn_ok);

        assertEquals(login.getString(R.string.login_error_invalid_pwd), ((EditText) login.findViewById(R.id.pwd_et)).getError().toString());
        // Neither tap signs anyone in or closes the screen.
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void passwordChangeChecksTheFormAndTheOriginalPassword() {
        signUp("rules_user", "secret12");
        AccountInfomationActivity info = ProfileJobsTest.fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        click(info, R.id.password_cell);
        PasswordEditActivity edit = next(info, PasswordEditActivity.class);
        type(edit, R.id.original_password_view, "secret12");
        // new12 has 5 characters, so it fails the password rule.
        type(edit, R.id.new_password_view, "new12");
        ProfileJobsTest.save(edit, R.id.title_bar);
        assertEquals(edit.getString(R.string.login_error_invalid_pwd), error(edit, R.id.new_password_view));
        type(edit, R.id.new_password_view, "new12345");
        // The confirmation differs in its last digit, so the match check fails.
        type(edit, R.id.confirm_password_view, "new12346");
        ProfileJobsTest.save(edit, R.id.title_bar);
        assertEquals(edit.getString(R.string.password_not_match), error(edit, R.id.confirm_password_view));

        // Now the form is valid but the original password is wrong, so the server's refusal shows
        // as a toast.
        type(edit, R.id.original_password_view, "wrong123");
        type(edit, R.id.confirm_password_view, "new12345");
        ProfileJobsTest.save(edit, R.id.title_bar);
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The original password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The old password still signs in, so nothing was changed.
        HostApplication.signIn("rules_user", "secret12");
    }

    private static String error(android.app.Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field shows no error.
        return error == null ? null : error.toString();
    }

    @Test
    public void aWrongTextedCodeChangesNothing() {
        signUp("13900000077", "first123");
        UserManager.getInstance().logout();
        LoginActivity login = openLogin(0);
        click(login, R.id.tv_note);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        type(find, R.id.fragment_find_pwd_Id, "13900000077");
        click(find, R.id.fragment_find_pwd_nextBtn);
        click(find, R.id.by_phone);
        HostApplication.runUntil(() -> find.findViewById(R.id.find_pwd_root) != null
                && find.findViewById(R.id.find_pwd_root).getVisibility() == View.VISIBLE);
        click(find, R.id.get_verifycode);
        HostApplication.runUntil(() -> server.lastCode("13900000077") != null);
        // Picks a code that cannot match: 111111 if the sent code is 000000, otherwise 000000.
        String wrong = server.lastCode("13900000077").equals("000000") ? "111111" : "000000";
        type(find, R.id.editText_verifyCode, wrong);
        type(find, R.id.editText_newPwd, "second12");
        click(find, R.id.button_next);
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        // The form stays on screen for another try.
        assertEquals(View.VISIBLE, find.findViewById(R.id.find_pwd_root).getVisibility());
        // The original password still works, so the wrong code changed nothing.
        HostApplication.signIn("13900000077", "first123");
    }

    @Test
    public void bindPhoneTakesOnlyElevenDigitMobileNumbers() {
        // Eleven digits are accepted with prefixes 137 and 187; the 127 prefix, 10 digits, 12
        // digits and the empty string are all refused.
        assertTrue(BindPhoneActivity.isValidPhone("13712345678"));
        assertTrue(BindPhoneActivity.isValidPhone("18712345678"));
        assertFalse(BindPhoneActivity.isValidPhone("12712345678"));
        assertFalse(BindPhoneActivity.isValidPhone("1371234567"));
        assertFalse(BindPhoneActivity.isValidPhone("137123456789"));
        assertFalse(BindPhoneActivity.isValidPhone(""));

        signUp("phone_rules", "secret12");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        // Seven digits with prefix 127, which the rule rejects.
        type(bind, R.id.phone_et, "1271234");
        click(bind, R.id.next_btn);

        assertEquals(bind.getString(R.string.input_phone_error), ShadowToast.getTextOfLatestToast());
        // No code is recorded for this number, so none was sent for it.
        assertEquals(null, server.lastCode("1271234"));
    }

    @Test
    public void aSpaceTypedIntoThePhoneFieldIsDropped() {
        signUp("phone_space", "secret12");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        // A lone space is typed into the phone field, and the field must end up empty with the
        // screen still open.
        type(bind, R.id.phone_et, " ");

        assertFalse(bind.isFinishing());
        assertEquals("", ((EditText) bind.findViewById(R.id.phone_et)).getText().toString());
    }
}
