/*
 * Lets the user edit their display name. The field is filled from the stored user, and the save
 * button trims the text, rejects empty input and sends the name to the profile update endpoint. A
 * successful reply that carries a user replaces the stored user and posts a change event for other
 * listeners. The screen then closes.
 */
package com.syrator.planet.ui.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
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
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;

import java.util.HashMap;
import java.util.Map;

public class UserNameEditActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.name_edit_text)
    EditText mEditText;

    /**
     * Uses the Activity only to launch this screen; no result is returned to it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserNameEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name_edit);
        // Binding must come after setContentView so the annotated fields can find their views; the
        // title bar setup below depends on mTitleBar being set here.
        ButterKnife.bind(this);
        mTitleBar.init();
        mTitleBar.setTitle(getString(R.string.name));
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightText(getString(R.string.save));
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is blocked by the
                // check below.
                String userName = UserNameEditActivity.this.mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show(getString(R.string.username_cannot_empty));
                    return;
                }

                Map<String, String> parameters = new HashMap<>();
                // The new name is sent under the "fullname" key, and no other profile fields go
                // with it.
                parameters.put("fullname", userName);
                HttpClient.getInstance().create(AccountApi.class)
                        .updateProfile(parameters)
                        .enqueue(new ProgressCallback<UserResult>() {
                            @Override
                            public void onSuccess(UserResult response) {
                                BaseUser user = response.data;
                                // A reply without a user leaves the stored user unchanged and
                                // keeps the screen open.
                                if (user != null) {
                                    UserManager.getInstance().setUser(user);
                                    EventBusManager.getInstance().post(new UserInfoChangedEvent());
                                    finish();
                                }
                            }

                            @Override
                            public boolean onFailure(int code, UserResult response, Throwable throwable) {
                                // On failure the screen stays open with the user's text still in
                                // the field.
                                return false;
                            }
                        });
            }
        });
        // Requires a stored user, since the result is used without a null check; the field starts
        // with the full name or, failing that, the user name.
        BaseUser user = UserManager.getInstance().getUser();
        mEditText.setText(user.getFullNameOrUserName());
        mEditText.requestFocus();
    }
}
