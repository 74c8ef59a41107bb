/*
 * Lets the current user edit their introduction text and save it to the server. onCreate sets up
 * the title bar, attaches a length watcher to the text field and then fills the field from the
 * user cached in UserManager. The right title-bar button trims the text and sends it through
 * StarProfileApi.updateStarProfile. When the response carries a user, that user replaces the
 * cached one, a UserInfoChangedEvent is posted through EventBusManager, and the screen closes.
 */
package com.syrator.time.ui.activity.star;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.net.http.api.StarProfileApi;

public class StarDescEditActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.introduce_text_view)
    EditText mIntroduceView;
    @BindView(R.id.num_text_view)
    TextView mNumView;


    /**
     * Carries no extras, because the screen reads the text to edit from UserManager rather than
     * from the intent.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, StarDescEditActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduce_edit);
        ButterKnife.bind(this);
        mTitleBar.init();
        mTitleBar.setTitle(getString(R.string.introduce));
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setRightText(getString(R.string.save));
        // The save handler trims leading and trailing whitespace, so an input of only spaces is
        // sent as an empty string.
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mIntroduceView.getText().toString().trim();
                showLoadingDialog();
                HttpClient
                        .getInstance()
                        .create(StarProfileApi.class)
                        .updateStarProfile(text, null, null, null, null)
                        .enqueue(new ProgressCallback<UserResult>() {
                            @Override
                            public boolean onResult(int code, @Nullable UserResult data, @Nullable Throwable error) {
                                return false;
                            }


                            @Override
                            public void onSuccess(UserResult data) {
                                // If the response has no user, nothing is cached, no event is
                                // posted and the screen stays open.
                                BaseUser user = data.data;
                                if (user != null) {
                                    UserManager.getInstance().setUser(user);
                                    EventBusManager.getInstance().post(new UserInfoChangedEvent());
                                    finish();
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                dismissLoadingDialog();
                            }
                        });
            }
        });


        // Shows the character count and cuts the text to at most 120 characters
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Reads the field's full current text rather than the changed range, so pasted
                // text and typed text go through the same check.
                String text = mIntroduceView.getText().toString();
                int length = text.length();
                if (length <= 120) {
                    mNumView.setText(text.length() + "/120");
                } else {
                    // Replacing the text fires this watcher again with exactly 120 characters, and
                    // that pass updates the counter. For example, pasting into 118 characters to
                    // reach 125 cuts the text back to 120 and then shows 120/120.
                    mIntroduceView.setText(text.substring(0, 120));
                    mIntroduceView.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // The watcher is attached before the stored text is set on the next lines, so that setText
        // already updates the counter and cuts an over-long stored text.
        mIntroduceView.addTextChangedListener(textWatcher);


        BaseUser user = UserManager.getInstance().getUser();
        mIntroduceView.setText(user.desc);
        mIntroduceView.requestFocus();

    }
}
