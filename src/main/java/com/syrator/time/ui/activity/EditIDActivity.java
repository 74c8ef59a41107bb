package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.UserInfoChangedEvent;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.PasswordValidator;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a user whose account still allows it (BaseUser.edit_signin) choose a sign-in ID and a
 * password once. The ID is sent as "username" and the password as "password" to
 * users/signin/update; the screen closes when the server answers with the updated user.
 */
public class EditIDActivity extends BaseActivity {
    NHTitleBar mTitle;
    EditText mIdEt;
    EditText mPwdEt;
    EditText mPwdAgainEt;
    Button mModifyBtn;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditIDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_id);
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.fame_id));
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The current ID is shown so the user edits it rather than typing it from scratch.
        BaseUser user = UserManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.username)) {
            mIdEt.setText(user.username);
            mIdEt.setSelection(mIdEt.length());
        }
        mModifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Spaces around the ID are dropped; the passwords are sent exactly as typed.
        String id = mIdEt.getText().toString().trim();
        String password = mPwdEt.getText().toString();
        String passwordAgain = mPwdAgainEt.getText().toString();
        if (TextUtils.isEmpty(id)) {
            mIdEt.setError(getString(R.string.find_pwd_id_empty));
            return;
        }
        if (!PasswordValidator.isValid(password)) {
            mPwdEt.setError(getString(R.string.login_error_invalid_pwd));
            return;
        }
        if (!password.equals(passwordAgain)) {
            mPwdAgainEt.setError(getString(R.string.password_not_match));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", id);
        params.put("password", password);
        mModifyBtn.setEnabled(false);
        showLoadingDialog();
        HttpClient.getInstance().create(AccountApi.class)
                .updateSigninInfo(params)
                .enqueue(new ProgressCallback<UserResult>() {
                    @Override
                    public void onSuccess(UserResult response) {
                        dismissLoadingDialog();
                        mModifyBtn.setEnabled(true);
                        // The stored user is replaced before the event is posted, so the profile
                        // shows the new ID and hides the edit entry (edit_signin is now false).
                        if (response != null && response.data != null) {
                            UserManager.getInstance().setUser(response.data);
                            EventBusManager.getInstance().post(new UserInfoChangedEvent());
                        }
                        ToastUtils.showToast(getString(R.string.password_is_changed));
                        finish();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable UserResult response, @Nullable Throwable e) {
                        // The screen stays open with the input kept, so the user can correct it.
                        dismissLoadingDialog();
                        mModifyBtn.setEnabled(true);
                        return false;
                    }
                });
    }
}
