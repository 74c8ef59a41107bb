/*
 * Runs the app's API call path against a MockWebServer that api.base.url points at: requests whose
 * path starts with /v1/time/user? get the response a test puts in userAnswer, all others an empty
 * JSON object. Before each test a login with uid, token and secret is handed to UserManager;
 * call() then enqueues UserApi.getUser with a Recorder and waits for its done flag. Tests cover a
 * success envelope updating the stored balance and sending token and secret headers, a business
 * error reaching onResult with a toast unless handled, a 401 logging out and posting
 * NeedLoginEvent, and a dropped connection reported as code -1.
 */
package com.syrator.time.net.http.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.HostApplication;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.NeedLoginEvent;
import com.syrator.planet.model.LoginUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.time.R;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.error.ApiException;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The envelope and HTTP-status rules every API call goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class NihaoCallAdapterFactoryTest {
    private static MockWebServer server;
    /**
     * The answer to the next user request; the app's other start-up requests get an empty success.
     */
    private static volatile MockResponse userAnswer;

    /**
     * What the callback was told; code is null until onResult runs.
     */
    static class Recorder implements ResultCallback<UserResult> {
        UserResult success;
        Integer code;
        UserResult errorBody;
        Throwable error;
        /**
         * The value onResult returns; a test sets it true to mark the error as dealt with, and no
         * toast is then expected.
         */
        boolean handled;
        boolean done;

        @Override
        public void onStart() {
            // done is set in onStart, so the wait in call() ends once onStart has run.
            done = true;
        }

        @Override
        public void onSuccess(UserResult value) {
            success = value;
        }

        @Override
        public boolean onResult(int code, UserResult object, Throwable e) {
            this.code = code;
            errorBody = object;
            error = e;
            return handled;
        }
    }

    public static class LoginWatcher {
        NeedLoginEvent event;

        @Subscribe
        public void needLogin(NeedLoginEvent event) {
            this.event = event;
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // getPath includes the query string, so this prefix matches getUser's request
                // whatever its query parameters.
                return request.getPath().startsWith("/v1/time/user?") ? userAnswer : new MockResponse().setBody("{}");
            }
        });
        server.start();
        // Set in @BeforeClass, before any test touches the application; relative API paths resolve
        // under /v1/time/ on the mock server.
        System.setProperty("api.base.url", server.url("/v1/time/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication();
        LoginResult login = new LoginResult();
        login.data = new LoginUser();
        login.data.uid = "7";
        login.data.token = "t0k";
        login.data.secret = "s3c";
        // The token and secret given here are what the success test later expects as request
        // headers.
        UserManager.getInstance().onLogin(login);
    }

    private static Recorder call(MockResponse response) {
        userAnswer = response;
        Recorder recorder = new Recorder();
        HttpClient.getInstance().create(UserApi.class).getUser("7").enqueue(recorder);
        HostApplication.runUntil(() -> recorder.done);
        return recorder;
    }

    @Test
    public void successDeliversBodyAndUpdatesBalanceAfterSendingCredentials() throws InterruptedException {
        // common.available_money 1000 must be stored on the user as "10.00", that is 1000 / 100
        // with two decimals.
        Recorder result = call(new MockResponse().setBody("{\"error_code\":0,\"common\":{\"money\":\"1250\",\"available_money\":\"1000\",\"frozen_money\":\"250\",\"invite_money\":\"100\"},\"data\":{\"uid\":\"7\",\"money\":\"12.50\"}}"));

        assertNotNull(result.success);
        // code stays null because onResult is not called on success.
        assertNull(result.code);
        assertEquals("10.00", UserManager.getInstance().getUser().available_money);
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        // takeRequest returns requests in arrival order, so the app's start-up requests are
        // skipped until the user request comes up.
        while (!request.getPath().startsWith("/v1/time/user?")) {
            request = server.takeRequest();
        }
        assertEquals("t0k", request.getHeader("token"));
        assertEquals("s3c", request.getHeader("secret"));
    }

    @Test
    public void businessErrorReachesOnResultAndToastsUnlessHandled() {
        Recorder shown = call(new MockResponse().setBody("{\"error_code\":10602,\"message\":\"wrong password\"}"));
        assertEquals(Integer.valueOf(10602), shown.code);
        assertTrue(shown.error instanceof ApiException);
        assertNull(shown.success);
        // onResult returned false (handled is false), so the server's message is shown as a toast.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        userAnswer = new MockResponse().setBody("{\"error_code\":10602,\"message\":\"again\"}");
        Recorder handled = new Recorder();
        handled.handled = true;
        // execute is used instead of enqueue; the main looper is idled afterwards so anything the
        // call posted to it runs before the checks.
        HttpClient.getInstance().create(UserApi.class).getUser("7").execute(handled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(10602), handled.code);
        // With handled true onResult returns true, and no toast may appear for the same error
        // code.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorizedLogsOutAndAsksForLogin() {
        LoginWatcher watcher = new LoginWatcher();
        EventBusManager.getInstance().register(watcher);

        // A 401 must reach onResult with code 401, clear the login, post NeedLoginEvent and toast
        // the expired-info message.
        Recorder result = call(new MockResponse().setResponseCode(401));

        assertEquals(Integer.valueOf(401), result.code);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNotNull(watcher.event);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.your_user_info_was_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportFailureIsMinusOne() {
        // DISCONNECT_AT_START drops the connection before any response, so there is no HTTP
        // status: code is -1, the error an IOException and there is no error body.
        Recorder result = call(new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START));

        assertEquals(Integer.valueOf(-1), result.code);
        assertTrue(result.error instanceof IOException);
        assertNull(result.errorBody);
    }
}
