/*
 * Keeps the signed-in user, session token and secret in one process-wide instance and persists
 * them across launches. onLogin takes them from a login answer, writes the token and secret to
 * UserPrefs and the user as JSON to a file under files/info, and records that file's name in
 * UserPrefs; the constructor reads them back through loadUser and readUserFile. setUser and
 * refreshUser replace the user only while logged in, and logout clears the stored state, cancels
 * downloads, clears the cache and drops the instance.
 */
package com.syrator.planet.net.http.api.account;

import android.text.TextUtils;

import com.eldabex.base.cache.CacheManager;
import com.eldabex.base.http.client.DownloadManager;
import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.digest.DigestUtils;
import com.google.gson.Gson;
import com.syrator.planet.FApp;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.response.CommonObject;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.storage.prefs.UserPrefs;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.time.net.http.api.UserApi;

import java.io.File;
import java.math.BigDecimal;

public class UserManager {
    /**
     * Created lazily by getInstance and set back to null by logout, so the next getInstance builds
     * a manager that reloads from storage.
     */
    private static UserManager instance;
    private BaseUser user;

    /**
     * Hex digest of the current uid; it names the user file under infoDir and is saved as
     * PREF_USER_KEY so loadUser can find that file on a later launch.
     */
    private String fileName;
    private File   userFile;
    private File   infoDir;
    /**
     * token and secret start empty and are filled by onLogin, or from UserPrefs when readUserFile
     * finds a saved user.
     */
    private String token  = "";
    private String secret = "";

    /**
     * 获取本地用户
     */
    private UserManager() {
        // mkdirs returns false both when the directory already exists and when it cannot be made,
        // so a logged false is expected after the first launch.
        infoDir = new File(FApp.getApp().getFilesDir(), "info");
        Logger.info("make user info dir %s", String.valueOf(infoDir.mkdirs()));

        userApi = HttpClient.getInstance().create(UserApi.class);

        // Runs inside the constructor, so getInstance hands back a manager already holding any
        // saved user.
        loadUser();
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }

        return instance;
    }

    /**
     * Same as {@link #getInstance()}.
     */
    public static UserManager instance() {
        return getInstance();
    }

    public String getToken() {
        return token;
    }

    public boolean isLoggedIn() {
        // token and secret start as empty strings, which count as present here, so while they hold
        // strings the result turns on whether a loaded user has a non-null uid.
        return getSecret() != null && getUid() != null && getToken() != null;
    }

    public void setUser(BaseUser user) {
        // Ignored when logged out or given null; otherwise the new user replaces the old one and
        // is written to its file.
        if (isLoggedIn() && user != null) {
            this.user = user;
            saveUserFile();
        }
    }

    public BaseUser getUser() {
        return user;
    }

    /**
     * Same as {@link #getUser()}.
     */
    public BaseUser getUserInfo() {
        return user;
    }

    public String getUid() {
        return user == null ? null : user.uid;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isSameUser(BaseUser user) {
        // The argument's uid must be non-null, since equals is called on it.
        return user != null && this.user != null && user.uid.equals(this.user.uid);
    }

    /**
     * 更新用户余额等
     */
    public void updateMoney(CommonObject user) {
        // Only the in-memory user changes; the file keeps the old amounts until the next
        // saveUserFile.
        if (this.user != null) {
            this.user.money = user.money;
            this.user.available_money = user.available_money;
            this.user.frozen_money = user.frozen_money;
            this.user.invite_money = user.invite_money;
        }
    }

    public BigDecimal getAvailableMoney(){
        // Throws NullPointerException when no user is loaded or available_money is null, and
        // NumberFormatException when it is not a decimal string such as "12.50".
        return new BigDecimal(user.available_money);
    }


    /**
     * Writes the user file first, then the secret and token that readUserFile reads back on the
     * next launch.
     */
    private void saveToPrefs() {
        saveUserFile();
        UserPrefs.putString("PREF_SECRET_KEY", secret);
        UserPrefs.putString("PREF_TOKEN_KEY", token);
    }

    public void saveUserFile() {
        if (null == user) return;
        // The same uid always gives the same file name, so saving again overwrites that user's
        // earlier file.
        fileName = DigestUtils.hexDigestString(user.uid);
        userFile = new File(infoDir, fileName);

        UserPrefs.putString("PREF_USER_KEY", fileName);

        // The JSON is written on TaskExecutor; the runnable reads the user and userFile fields
        // when it runs, not when it is queued.
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override public void run() {
                FileUtils.write(userFile.getAbsolutePath(), GsonHolder.getGson().toJson(user));
            }
        });
    }

    public void onLogin(LoginResult result) {
        // result.data must be non-null; its secret and token become the session values.
        this.user = result.data;
        this.secret = result.data.secret;
        this.token = result.data.token;
        saveToPrefs();
    }

    public void logout() {
        UserPrefs.clearAll();
        // Dropping the instance makes the next getInstance build a new manager, which runs
        // loadUser against the preferences as they stand after clearAll.
        instance = null;
        user = null;
        token = "";
        secret = "";

        FileUtils.deleteFile(userFile);
        DownloadManager.getInstance().cancelAll();
        CacheManager.getInstance().clear();
    }

    private UserApi userApi;

    /**
     * 更新信息接口
     */
    public void refreshUser(final ResultCallback<UserResult> callback) {
        // When logged out nothing is sent and the callback is never called.
        if (isLoggedIn()) {
            userApi.getUser(UserManager.getInstance().getUid()).enqueue(new ProgressCallback<UserResult>() {
                @Override public void onSuccess(UserResult response) {
                    // Goes through setUser, so the answer is kept only while still logged in and
                    // is then written to the user file.
                    UserManager.getInstance().setUser(response.data);
                    if (null != callback) callback.onSuccess(response);
                }

                // Forwards the raw outcome to the caller's callback and always returns false.
                @Override public boolean onResult(int code, UserResult response, Throwable tr) {
                    if (null != callback) callback.onResult(code, response, tr);
                    return false;
                }

                @Override public void onStart() {
                    super.onStart();
                    if (null != callback) callback.onStart();
                }
            });
        }
    }

    private void loadUser() {
        fileName = UserPrefs.getStringWithDefault("PREF_USER_KEY", "");
        // No saved file name means there was no earlier login, so the manager stays logged out.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            userFile = new File(infoDir, fileName);
            if (userFile.exists()) {
                readUserFile(userFile);
            } else {
                Logger.warn("user info file is empty, so user may be do not login");
            }
        } catch (Exception e) {
            // Any failure while reading or parsing the file logs out, clearing the stored session.
            logout();
            e.printStackTrace();
        }
    }

    private void readUserFile(File file) {
        StringBuilder fileText = FileUtils.readFile(file.getAbsolutePath(), "UTF-8");
        // A null read is treated like an empty file, which leaves the user unset.
        String userText = (fileText != null) ? fileText.toString() : "";

        if (!TextUtils.isEmpty(userText)) {
            Gson gson = GsonHolder.getGson();
            this.user = gson.fromJson(userText, BaseUser.class);

            // token and secret are restored only together with a non-empty user file.
            token = UserPrefs.getStringWithDefault("PREF_TOKEN_KEY", "");
            secret = UserPrefs.getStringWithDefault("PREF_SECRET_KEY", "");
        }
    }
}
