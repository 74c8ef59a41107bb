package com.syrator.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.HostApplication;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.R;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Lets what the last tap posted run (ButterKnife takes taps again only then). */
    @org.junit.After
    public void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen that `from` started, created with the intent the app built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen as the profile hub opens it for a logged-out user. */
    private static LoginActivity openLogin() {
        MyActivity hub = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(hub, R.id.account_information_cell);
        return next(hub, LoginActivity.class);
    }

    /** Signs a new account up through the app's own API and keeps the login, as the login screen does. */
    static void signUp(String username, String password) {
        RuntimeEnvironment.getApplication();
        final LoginResult[] login = new LoginResult[1];
        HttpClient.getInstance().create(AccountApi.class).signUp(password, username, null).enqueue(new ResultCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult value) {
                UserManager.getInstance().onLogin(value);
                login[0] = value;
            }

            @Override
            public boolean onResult(int code, LoginResult object, Throwable e) {
                throw new AssertionError("sign-up failed: " + code, e);
            }
        });
        HostApplication.runUntil(() -> login[0] != null);
    }

    /** Taps the view as a user does, and lets what the tap posted run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void weChatSignInCompletesThroughTheEntryScreen() {
        LoginActivity login = openLogin();
        click(login, R.id.ll_weichat);

        // WeChat answers the app's entry screen with the auth code
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        HostApplication.runUntil(login::isFinishing);

        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(UserManager.getInstance().getUser().username.startsWith("wx_"));
    }
}
