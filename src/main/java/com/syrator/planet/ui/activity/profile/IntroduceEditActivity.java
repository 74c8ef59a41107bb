/*
 * Lets the user edit the profile description, capped at 120 characters, and save it to the server.
 * onCreate sets up the title bar and attaches a length watcher, then loads the cached description,
 * so the counter is filled from the start. Saving sends the trimmed text through updateProfile and
 * caches the returned user. It then posts UserInfoChangedEvent so the account screen redraws
 * before this one closes.
 */
package com.syrator.planet.ui.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.syrator.time.R;

import java.util.HashMap;

public class IntroduceEditActivity extends BaseActivity {
    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, IntroduceEditActivity.class);
        fromActivity.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.introduce_text_view)
    EditText mIntroduceView;
    @BindView(R.id.num_text_view)
    TextView mNumView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_edit);
        ButterKnife.bind(this);

        mTitleBar.initView();
        mTitleBar.setTitle(getString(R.string.introduce));
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTitleBar.setRightText(getString(R.string.save));
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leading and trailing spaces are dropped, so text made only of spaces is sent as
                // an empty description.
                String description = mIntroduceView.getText().toString().trim();
                HashMap<String, String> props = new HashMap<>();
                props.put("description", description);
                showLoadingDialog();
                HttpClient.getInstance().create(AccountApi.class).updateProfile(props).execute(new ProgressCallback<UserResult>() {

                    @Override
                    public void onSuccess(UserResult apiResult) {
                        // The screen closes only when the response carries a user; otherwise it
                        // stays open with the text intact.
                        BaseUser user = apiResult.data;
                        if (user != null) {
                            UserManager.getInstance().setUser(user);
                            EventBusManager.getInstance().post(new UserInfoChangedEvent());
                            finish();
                        }
                    }

                    @Override
                    public boolean onResult(int i, UserResult apiResult, Throwable throwable) {
                        return false;
                    }

                    // The loading dialog shown before the call is dismissed when the request
                    // starts, not when it finishes.
                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
            }
        });


        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mIntroduceView.getText().toString();

                // Text up to 120 characters only updates the counter, e.g. 37 characters gives
                // "37/120". Longer text, such as a 130-character paste, is cut to its first 120
                // characters, and setText fires this watcher again, which then shows "120/120".
                if (text.length() <= 120)
                    mNumView.setText(text.length() + "/" + 120);
                else {
                    text = text.substring(0, 120);
                    mIntroduceView.setText(text);
                    mIntroduceView.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Attached before the stored description is set, so that setText also fills in the
        // counter.
        mIntroduceView.addTextChangedListener(watcher);

        BaseUser user = UserManager.getInstance().getUser();
        mIntroduceView.setText(user.description);
        mIntroduceView.requestFocus();
    }
}
