/*
 * Lets the signed-in user change their password by entering the old one and the new one twice.
 * Pressing save checks the three fields locally with validateInputs, and only then calls
 * changePassword. On success a toast is shown and the screen closes; otherwise the screen stays
 * open.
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
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.util.PasswordValidator;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class PasswordEditActivity extends BaseActivity {
    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, PasswordEditActivity.class);
        fromActivity.startActivity(intent);
    }

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.original_password_view)
    EditText mOriginalPasswordView;
    @BindView(R.id.new_password_view)
    EditText mNewPasswordView;
    @BindView(R.id.confirm_password_view)
    EditText mConfirmPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_edit);
        ButterKnife.bind(this);
        mTitleBar.initView();
        mTitleBar.setTitle(getString(R.string.password));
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
                // The fields are read untrimmed, so spaces count as part of each password.
                String newPassword = mNewPasswordView.getText().toString();
                String confirmPassword = mConfirmPasswordView.getText().toString();
                String originalPassword = mOriginalPasswordView.getText().toString();

                if (validateInputs(originalPassword, newPassword, confirmPassword)) {
                    // Only the old and new values are sent; the confirmation field is checked only
                    // on the device.
                    HttpClient.getInstance().create(AccountApi.class).changePassword(originalPassword, newPassword).
                            execute(new ProgressCallback<BaseResponse>() {

                                @Override
                                public void onSuccess(BaseResponse apiResult) {
                                    ToastUtils.showToast(getString(R.string.password_is_changed));
                                    finish();
                                }

                                @Override
                                public boolean onResult(int i, BaseResponse apiResult, Throwable throwable) {
                                    return false;
                                }
                            });
                }
            }
        });
        // Puts the cursor in the old-password field, the first one validated.
        mOriginalPasswordView.requestFocus();
    }

    /**
     * Checks the fields in a fixed order, marks only the first failing field, and returns true
     * only when all pass. Example: with an empty old password and mismatched new entries, only the
     * old-password error shows; once that field is filled, the next save reports the mismatch.
     */
    private boolean validateInputs(String originalPassword, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(originalPassword))
            mOriginalPasswordView.setError(getString(R.string.please_enter_old_password));
        else if (!PasswordValidator.isValid(newPassword))
            mNewPasswordView.setError(getString(R.string.login_error_invalid_pwd));
        else if (!newPassword.equals(confirmPassword))
            mConfirmPasswordView.setError(getString(R.string.password_not_match));
        else
            return true;

        // Reached by each of the three error branches.
        return false;
    }
}
