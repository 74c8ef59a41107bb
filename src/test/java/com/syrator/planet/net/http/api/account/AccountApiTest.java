package com.syrator.planet.net.http.api.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.time.net.http.error.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up and sign-in through the app's own API and HttpClient, against the backend's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest extends BackendTest {
    /**
     * Keeps the login as the login screen does: UserManager.onLogin on success.
     */
    static class Login implements ResultCallback<LoginResult> {
        /**
         * result is set only by onSuccess, and code and error only by onResult, so whichever path
         * did not run leaves its fields null.
         */
        LoginResult result;
        Integer code;
        Throwable error;
        boolean done;

        @Override
        public void onStart() {
            done = true;
        }

        @Override
        public void onSuccess(LoginResult value) {
            result = value;
            UserManager.getInstance().onLogin(value);
        }

        @Override
        public boolean onResult(int code, LoginResult object, Throwable e) {
            this.code = code;
            error = e;
            return false;
        }
    }

    private static Login await(Login login) {
        HostApplication.runUntil(() -> login.done);
        return login;
    }

    @Test
    public void signUpThenSignInKeepsTheTokenForLaterRequests() {
        AccountApi api = HttpClient.getInstance().create(AccountApi.class);
        Login signUp = new Login();
        api.signUp("carol-pass", "carol", "Carol Chen").enqueue(signUp);
        await(signUp);
        assertNotNull(signUp.result);
        // Logging out drops the session the sign-up left, so the isLoggedIn check below can only
        // pass because of the sign-in.
        UserManager.getInstance().logout();

        Login signIn = new Login();
        HttpClient.getInstance().create(AccountApi.class).signIn("carol", "carol-pass").enqueue(signIn);
        await(signIn);

        // A null code shows onResult never ran for the sign-in.
        assertNull(signIn.code);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(signIn.result.data.token, UserManager.getInstance().getToken());
        // The uid comes from the sign-up answer, so this proves sign-in returned the same account.
        assertEquals(signUp.result.data.uid, UserManager.getInstance().getUid());
        final UserResult[] user = new UserResult[1];
        // refreshUser sends the kept token; the fullname must match the one given at sign-up.
        UserManager.getInstance().refreshUser(new ResultCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult value) {
                user[0] = value;
            }

            @Override
            public boolean onResult(int code, UserResult object, Throwable e) {
                return false;
            }
        });
        // This callback is not a Login, so it waits on its own array instead of await.
        HostApplication.runUntil(() -> user[0] != null);
        assertEquals("Carol Chen", user[0].data.fullname);
    }

    @Test
    public void wrongPasswordTakesTheErrorPath() {
        Login signIn = new Login();
        HttpClient.getInstance().create(AccountApi.class).signIn("alice", "not-her-password").enqueue(signIn);
        await(signIn);

        assertNull(signIn.result);
        // The error must be the API's own failure type, not a transport error.
        assertTrue(signIn.error instanceof ApiException);
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The failed sign-in must still show the user a toast.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
