/*
 * Drives a combined login and registration screen. A static mode picks login (0) or register (1),
 * which sets the labels, the agreement row and the server call made by the confirm button or the
 * keyboard's Go action. Password sign-in and sign-up call AccountApi directly. WeChat, Weibo and
 * QQ first get a provider token, through an EventBus event, an SSO handler or a Tencent listener
 * fed from onActivityResult, and then all reach loginThirdParty. Every successful call ends in
 * onLoginSuccess, which updates UserManager, picks the next screen, posts a LoginSuccessEvent and
 * finishes.
 */
package com.syrator.planet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.eldabex.base.system.StatusBarUtils;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LoginSuccessEvent;
import com.syrator.planet.event.WxAuthEvent;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.LoginResult;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.ui.widget.LoginPwdEditText;
import com.syrator.planet.util.PasswordValidator;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.util.WeiboAuthListener;
import com.syrator.planet.util.WxPayHelper;
import com.syrator.time.R;
import com.syrator.time.route.Router;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Screen to open after a non-star login when no uri was passed. It is static so
     * startWithIntent can set it before the activity exists, and onDestroy clears it.
     */
    private static Intent nextIntent = null;
    /**
     * 0 is login and 1 is register; being static, the last chosen mode carries over to the next
     * time this screen opens in the same process.
     */
    private static int mode = 0;
    private View rootView;
    private EditText accountEdit;
    private LoginPwdEditText pwdEdit;
    private TextView forgotPwdView;
    private TextView switchModeView;
    private TextView confirmButton;
    private TextView registAgreementView;
    private ImageView closeView;
    private LinearLayout weChatLayout;
    private LinearLayout facebookLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qqLayout;
    private LinearLayout agreementLayout;
    private TextView privacyView;
    private ServersResult serversResult;

    private AccountApi loginApi;
    /**
     * One listener serves both tencent.login and the result forwarded in onActivityResult.
     */
    private QqLoginListener qqListener = new QqLoginListener();
    private Tencent tencent;
    /**
     * Held as a field so onActivityResult can pass the Weibo result back to it.
     */
    private SsoHandler ssoHandler;
    private AuthInfo mAuthInfo;
    /**
     * Deep link to open after a non-star login, read from the "uri" extra set by startWithUri.
     */
    private Uri uri;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    public static void startWithUri(Context ctx, Uri uri) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("uri", uri);
        ctx.startActivity(intent);
    }

    public static void startWithIntent(Context ctx, Intent nextIntent) {
        // Stored statically rather than as an extra, so it stays until some LoginActivity is
        // destroyed.
        LoginActivity.nextIntent = nextIntent;
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reg);
        if (getIntent() != null) {
            uri = getIntent().getParcelableExtra("uri");
        }

        skipStatusBarTint();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black_trans_60));

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Registered so onWxAuthResp receives WeChat results; onDestroy unregisters.
        EventBusManager.getInstance().register(this);
        loginApi = HttpClient.getInstance().getApi(AccountApi.class);
        // initViews must come before bindListeners and detectKeyboardHeight, which use the views
        // it finds.
        initViews();
        bindListeners();
        detectKeyboardHeight();
    }

    /**
     * Measures the soft keyboard once and stores the height in AppConfig and prefs. Layout passes
     * where screenHeight minus the visible frame height is under 400 set a baseline; the first gap
     * of 400 or more, minus that baseline, is saved. For example, screenHeight 1920 with 1850
     * visible gives a baseline of 70; with the keyboard up, 1100 visible gives 820, so 750 is
     * saved and the listener removes itself.
     */
    private void detectKeyboardHeight() {
        if (AppConfig.savedKeyboardHeight <= 0) {
            final int[] baseHeightDiff = new int[1];
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    if (AppConfig.savedKeyboardHeight <= 0) {
                        Rect r = new Rect();
                        View decorView = getWindow().getDecorView();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int diff = (AppConfig.screenHeight) - (r.bottom - r.top);
                        if (diff >= 400) {
                            AppConfig.savedKeyboardHeight = diff - baseHeightDiff[0];
                            PrefsStore.commitInt("pref_keyboard_height", AppConfig.savedKeyboardHeight);
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            baseHeightDiff[0] = diff;
                        }
                    }
                }
            });
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the static target so a later, unrelated login does not reopen it.
        nextIntent = null;
        EventBusManager.getInstance().unregister(this);
    }

    private void initViews() {
        rootView = findViewById(R.id.activity_reg);
        accountEdit = (EditText)findViewById(R.id.name_et);
        pwdEdit = (LoginPwdEditText)findViewById(R.id.pwd_et);
        forgotPwdView = (TextView) findViewById(R.id.tv_note);
        switchModeView = (TextView) findViewById(R.id.act_now_tv);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        closeView = (ImageView) findViewById(R.id.iv_close);
        weChatLayout = (LinearLayout) findViewById(R.id.ll_weichat);
        facebookLayout = (LinearLayout) findViewById(R.id.ll_facebook);
        weiboLayout = (LinearLayout) findViewById(R.id.ll_weibo);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        agreementLayout = (LinearLayout) findViewById(R.id.activity_agreement);
        privacyView = (TextView) findViewById(R.id.activity_login_privacy_agreement);
        privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//下划线
        registAgreementView = (TextView) findViewById(R.id.activity_login_regist_agreement);
        registAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//下划线

        // The QQ entry shows only when the server config enables QQ.
        qqLayout.setVisibility(ServerConfig.getInstance().isQqEnabled() ? View.VISIBLE : View.GONE);
        // Applies the current static mode, which may be register if it was last left that way.
        updateModeViews();

    }

    /**
     * Mode 1 also caches the server result; the registration agreement link is shown, and acted on
     * in onClick, only while that result has data.
     */
    private void updateModeViews(){
        switch (mode){
            case 0:
                forgotPwdView.setText(R.string.login_foget_pwd);
                switchModeView.setText(R.string.login_regist_now);
                confirmButton.setText(R.string.login_button_login);
                agreementLayout.setVisibility(View.GONE);
                break;
            case 1:
                forgotPwdView.setText(R.string.regist_note);
                switchModeView.setText(R.string.regist_sign_in);
                confirmButton.setText(R.string.regist_button_regit);
                agreementLayout.setVisibility(View.VISIBLE);
                serversResult = ServerConfig.getInstance().getServersResult();

                if (serversResult != null && serversResult.data != null){
                    registAgreementView.setVisibility(View.VISIBLE);
                }else {
                    registAgreementView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        switchModeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);
        registAgreementView.setOnClickListener(this);
        pwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Go on the password keyboard acts like the confirm button for the current mode;
                // returning false leaves the default handling in place.
                if (i == EditorInfo.IME_ACTION_GO) {
                    if (mode == 0){
                        loginWithPassword();
                    }else if (mode == 1){
                        registerWithPassword();
                    }
                }
                return false;
            }
        });

        pwdEdit.setRightDrawableListener(new LoginPwdEditText.OnRightDrawableClickListener() {
            @Override
            public void onRightDrawableClick() {
                // When getVisibleState is true the text is shown as plain characters with the
                // eye_invisible icon; otherwise it is masked with the eye_visible icon.
                if(pwdEdit.getVisibleState()){
                    //   明文显示
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Puts the cursor back at the end of the text after the change.
                    pwdEdit.setSelection(pwdEdit.getText().length());
                    Drawable drawable = getResources().getDrawable(R.drawable.button_login_eye_invisible);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    pwdEdit.setCompoundDrawables(null,null,drawable,null);
                }else{
                    //  明文隐藏
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdEdit.setSelection(pwdEdit.getText().length());
                    Drawable drawable = getResources().getDrawable(R.drawable.button_login_eye_visible);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    pwdEdit.setCompoundDrawables(null,null,drawable,null);
                }
            }
        });

        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The eye icon and pressed background appear only while the field has focus;
                // losing focus removes the icon.
                if (b) {
                    Drawable rightdrawable = null;
                    if(pwdEdit.getVisibleState()){
                        rightdrawable = getResources().getDrawable(R.drawable.button_login_eye_invisible);
                    }else{
                        rightdrawable = getResources().getDrawable(R.drawable.button_login_eye_visible);
                    }
                    rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(), rightdrawable.getMinimumHeight());
                    pwdEdit.setCompoundDrawables(null,null,rightdrawable,null);
                    pwdEdit.setBackgroundResource(R.drawable.edittext_90radius_pressed);
                } else {
                    pwdEdit.setCompoundDrawables(null,null,null,null);
                    pwdEdit.setBackgroundResource(R.drawable.edittext_90radius_normal);
                }
            }
        });

        // The account field only swaps its background on focus.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    accountEdit.setBackgroundResource(R.drawable.edittext_90radius_pressed);
                } else {
                    accountEdit.setBackgroundResource(R.drawable.edittext_90radius_normal);
                }
            }
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_note: //忘记密码
                // In register mode this view shows a note, so a tap does nothing.
                if (mode==0) {
                        FindPwdActivity.launch(this);
                }
                break;
            case R.id.act_now_tv:
                // Toggles 0 to 1 and 1 to 0.
                mode = (mode + 1) % 2;
                updateModeViews();
                break;
            case R.id.ll_weichat: //   微信登录
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The loading dialog is shown only if the request was sent; the result comes back
                // later as a WxAuthEvent.
                if (WxPayHelper.getWxApi().sendReq(req)) {
                    showLoadingWithCancel(false);
                }
                break;
            case R.id.ll_weibo:  //   微博登录
                mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://app.example/social",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                ssoHandler = new SsoHandler(this, mAuthInfo);
                // The Weibo result arrives through onActivityResult, which calls authorizeCallBack
                // on this handler.
                showLoadingWithCancel(false);
                ssoHandler.authorize(new WeiboAuthListener(new WeiboAuthListener.AuthCallback() {
                    @Override
                    public void onSuccess(Oauth2AccessToken token) {
                        // Weibo passes third-party type 3 with the token's uid.
                        loginThirdParty(token.getUid(), 3, token.getToken());
                    }

                    @Override
                    public void onCancel() {
                        Logger.withTag("weibo").debug("weibo cancel");
                        dismissLoadingDialog();
                    }
                }));
                break;
            case R.id.ll_qq:     //   QQ登录
                // With a session that is still valid, the tap does nothing.
                if (!tencent.isSessionValid()) { //获取token
                    // The dialog is shown only when the QQ app is present, but login is started
                    // either way.
                    if (isQqInstalled()) {
                        showLoadingWithCancel(false);
                    }
                    tencent.login(this, "get_user_info,get_simple_userinfo", qqListener);
                }
                break;
            case R.id.btn_ok:    //   登录注册
                if (mode==0) {
                    loginWithPassword();
                }else if(mode == 1){    //  注册
                    registerWithPassword();
                }
                break;
            case R.id.iv_close:  //   关闭
                finish();
                break;
            case R.id.activity_login_regist_agreement:    //用户注册​协议
                // Uses the same check as updateModeViews, so a tap opens the page only when the
                // agreement link is visible.
                if (serversResult != null && serversResult.data != null){
                    String shareUri = (ServerConfig.getInstance()).getUrl(LoginActivity.this, ServersResult.WebPageType.reg);
                    WebViewActivity.launch(LoginActivity.this, getString(R.string.user_regist_agreement) , shareUri);
                }
                break;
            case R.id.activity_login_privacy_agreement://用户隐私政策
                String shareUri = (ServerConfig.getInstance()).getUrl(LoginActivity.this, ServersResult.WebPageType.privacy);
                // The privacy link opens without the data check used for the registration link.
                WebViewActivity.launch(LoginActivity.this, getString(R.string.user_privacy_aggreement) , shareUri);
                break;
            default:
                break;
        }
    }

    private boolean isQqInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which serves
            // as the not-installed answer.
            getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loginWithPassword() {
        String pwd = pwdEdit.getText().toString();
        String account = accountEdit.getText().toString();
        // validateInput returns true when it has rejected the input, so the request goes out only
        // on false.
        if (!validateInput(pwd, account)) {
            showLoadingWithCancel(false);
            loginApi.signIn(account, pwd).enqueue(new ResultCallback<LoginResult>() {
                @Override public void onSuccess(LoginResult object) {
                    onLoginSuccess(object);
                }

                @Override public boolean onResult(int result, LoginResult object, Throwable t) {
                    return false;
                }

                // onStart runs the default, then closes the dialog opened just before enqueue.
                @Override public void onStart() {
                    ResultCallback.super.onStart();
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void registerWithPassword() {
        String pwd = pwdEdit.getText().toString();
        String account = accountEdit.getText().toString();
        if (!validateInput(pwd, account)) {
            showLoadingWithCancel(false);
            // signUp takes the password first and the account second, the reverse order of signIn.
            loginApi.signUp(pwd, account, null).enqueue(new ResultCallback<LoginResult>() {
                @Override public void onSuccess(LoginResult object) {
                    onLoginSuccess(object);
                }

                @Override public boolean onResult(int result, LoginResult object, Throwable t) {
                    return false;
                }

                @Override public void onStart() {
                    ResultCallback.super.onStart();
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Checks in order: empty account, empty password, then the password rules, which apply only in
     * register mode. The first failure sets an error on its field and returns true, so any
     * non-empty password passes in login mode.
     */
    private boolean validateInput(String pwd, String account) {
        if (TextUtils.isEmpty(account)) {
            accountEdit.setError(getString(R.string.login_error_empty_name));
        } else if (TextUtils.isEmpty(pwd)) {
            pwdEdit.setError(getString(R.string.login_error_empty_pwd));
        } else if (!PasswordValidator.isValid(pwd) && mode == 1) {
            pwdEdit.setError(getString(R.string.login_error_invalid_pwd));
        } else {
            return false;
        }

        return true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result closes the dialog; the result is then passed to both the QQ and Weibo SDK
        // handlers.
        if (data == null) {
            dismissLoadingDialog();
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);

        // Set only once the Weibo entry has been tapped.
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the main thread. A non-zero errCode closes the dialog, while 0 sends the returned
     * code as the token, with type 1 and no uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuthResp(WxAuthEvent event) {
        if (event.resp.errCode != 0) {
            dismissLoadingDialog();
        } else {
            loginThirdParty(null, 1, String.valueOf(event.resp.code));
        }
    }

    /**
     * Shared by all social logins: type is 1 from WeChat, 3 from Weibo and 4 from QQ, and on
     * success it ends in onLoginSuccess. Unlike the password calls, onResult here also closes the
     * dialog.
     */
    private void loginThirdParty(String uid, int type, String token) {
        showLoadingWithCancel(false);
        loginApi.signInThirdParty(uid, type, token).enqueue(new ResultCallback<LoginResult>() {
            @Override public void onSuccess(LoginResult object) {
                onLoginSuccess(object);
            }

            @Override public boolean onResult(int result, LoginResult object, Throwable t) {
                dismissLoadingDialog();
                return false;
            }

            @Override public void onStart() {
                ResultCallback.super.onStart();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * UserManager is updated first. A star account (is_star) goes to main; otherwise uri takes
     * precedence over nextIntent, and with neither the screen just closes. The event is posted
     * with success set to is_star before finishing.
     */
    private void onLoginSuccess(LoginResult object) {
        UserManager.getInstance().onLogin(object);
        LoginSuccessEvent event = new LoginSuccessEvent();
        event.success = object.data.is_star;
        if (event.success) {
            Router.openMain(this);
        } else {
            if(uri != null){
                Router.openUri(this, uri);
            }else if (nextIntent != null) {
                startActivity(nextIntent);
            }
        }

        EventBusManager.getInstance().post(event);
        finish();
    }

    /**
     * Receives QQ login results, both from tencent.login and from onActivityResult; every failure
     * path closes the loading dialog.
     */
    private class QqLoginListener implements IUiListener {
        protected void handleAuthJson(JSONObject json) {
            String openId = "";
            try {
                // A missing openid or access_token throws JSONException, which closes the dialog
                // and shows the message.
                openId = json.getString("openid");
                final String accessToken = json.getString("access_token");
                loginThirdParty(openId, 4, accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoadingDialog();
                ToastUtils.showToast("onError: msg:" + e.getMessage());
            }
        }

        @Override public void onComplete(Object o) {
            // onComplete expects the QQ result as a JSONObject.
            handleAuthJson((JSONObject)o);
        }

        @Override public void onError(UiError uiError) {
            dismissLoadingDialog();
            ToastUtils.showToast(
                    "onError: code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override public void onCancel() {
            dismissLoadingDialog();
        }
    }
}
