/*
 * Collects a mobile number, confirms it with a verification code and binds it to the current
 * account. The number field is reformatted as the user types, and the next button is restyled by
 * whether the digits form a valid number. Pressing next hides the form, requests a code and opens
 * VerifyCodeDialog; the dialog's resend and code-complete callbacks call sendVerifyCode and
 * bindPhone, which both use the phone field set at that press. A successful bind updates and saves
 * the cached user, posts BindPhoneEvent and closes the screen.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.StatusBarUtils;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ValidateCodeResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.BindPhoneEvent;
import com.syrator.time.net.http.api.AccountApi;
import com.syrator.time.ui.widget.VerifyCodeDialog;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone_root)
    public LinearLayout mPhoneLayout;
    @BindView(R.id.phone_et)
    public EditText mPhoneEt;
    @BindView(R.id.next_btn)
    public TextView mNextBtn;

    /**
     * Digits only, with spaces removed; set when next is pressed and read by both requests.
     */
    private String phone;

    private AccountApi api;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        skipStatusBarTint();
        StatusBarUtils.setStatusBarTranslucent(this, true);
        ButterKnife.bind(this);

        api = HttpClient.getInstance().create(AccountApi.class);

        addPhoneFormatter();
    }

    private void addPhoneFormatter() {
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text needs no formatting and is left alone.
                if (null == s || s.length() == 0) {
                    return;
                }

                // Rebuilds the text as groups of 3, 4 and 4 digits: a space is kept only at
                // positions 3 and 8 and dropped anywhere else, and one is inserted before the
                // character that brings the length to 4 or 9. Example: typing a fourth digit after
                // "138" gives "1381", which becomes "138 1".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText runs this watcher again, but the second pass builds the same string and
                // stops here, so there is no endless loop.
                if (!sb.toString().equals(s.toString())) {
                    // start + 1 is just after the typed character; the cursor moves one further
                    // right when a space now sits at start during typing, and one left on
                    // deletion. Example: start 3 and before 0 on "138 1" give index 5, the end of
                    // the text.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    mPhoneEt.setText(sb.toString());
                    // Math.min keeps the selection inside the new text, which can be shorter than
                    // index once spaces are removed.
                    mPhoneEt.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before validation, so a number shown as "3 4 4" groups is
                // checked as eleven plain digits.
                if (isValidPhone(s.toString().replace(" ", ""))) {
                    mNextBtn.setBackgroundResource(R.drawable.bg_black);
                    mNextBtn.setTextColor(getResources().getColor(R.color.color_ff));
                } else {
                    mNextBtn.setBackgroundResource(R.drawable.btn_confirm_pay_dis);
                    mNextBtn.setTextColor(getResources().getColor(R.color.color_66));
                }
            }
        });
    }

    /**
     * Accepts exactly 11 digits that begin with 1 followed by 3, 4, 5, 7 or 8; null or empty input
     * returns false before the regex, and the caller must remove any spaces.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches("[1][34578]\\d{9}");
    }

    @OnClick({R.id.close_iv, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.next_btn:
                // Uses the same test as the button styling, so a greyed button still takes the
                // click and only shows an error toast.
                if (TextUtils.isEmpty(mPhoneEt.getText()) ||
                        !isValidPhone(mPhoneEt.getText().toString().replace(" ", ""))) {
                    ToastUtils.show(R.string.input_phone_error);
                    return;
                }

                phone = mPhoneEt.getText().toString().replace(" ", "");

                final VerifyCodeDialog dialog = new VerifyCodeDialog(this);
                dialog.setTitle(getString(R.string.send_verify_code));
                dialog.setDesc(phone);

                // Back shows the form again under the dialog, while close cancels the dialog and
                // leaves the screen without binding.
                dialog.setOnBackListener(new VerifyCodeDialog.OnBackListener() {
                    @Override
                    public void onBack() {
                        mPhoneLayout.setVisibility(View.VISIBLE);
                        dialog.cancel();
                    }
                });
                dialog.setOnCloseListener(new VerifyCodeDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        dialog.cancel();
                        finish();
                    }
                });

                // Resend requests reuse the phone captured above, so the number cannot change
                // while the dialog is open.
                dialog.setOnSendCodeListener(new VerifyCodeDialog.OnSendCodeListener() {
                    @Override
                    public void onSendCode() {
                        sendVerifyCode(dialog);
                    }
                });
                dialog.setOnCodeInputListener(new VerifyCodeDialog.OnCodeInputListener() {
                    @Override
                    public void onCodeComplete(String code) {
                        bindPhone(code, dialog);
                    }
                });

                // The first code is requested at once, without waiting for a resend press, and the
                // countdown starts as the dialog appears.
                mPhoneLayout.setVisibility(View.GONE);
                sendVerifyCode(dialog);
                dialog.show();
                dialog.startCountDown();
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode(final VerifyCodeDialog dialog) {
        showLoadingWithCancel(false);
        api.sendBindMobileCode(phone).enqueue(new ProgressCallback<ValidateCodeResult>() {
            @Override
            public boolean onResult(int errorNo, @Nullable ValidateCodeResult result, @Nullable Throwable throwable) {
                dialog.resetSendCodeButton();
                return false;
            }

            @Override
            public void onSuccess(ValidateCodeResult result) {
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }

    private void bindPhone(String code, final VerifyCodeDialog dialog) {
        showLoadingWithCancel(false);
        api.bindMobile(phone, code).enqueue(new ProgressCallback<BaseResponse>() {
            @Override
            public boolean onResult(int errorNo, @Nullable BaseResponse result, @Nullable Throwable throwable) {
                return false;
            }

            @Override
            public void onSuccess(BaseResponse result) {

                // The cached user takes the number once binding has succeeded.
                UserManager.getInstance().getUser().mobile = phone;
                // The number is written to the cached user and saved before the event is posted,
                // so later checks of the user's mobile, such as the top-up click in
                // AssertsManagerActivity, see it.
                UserManager.getInstance().saveUserFile();
                ToastUtils.show(R.string.bind_phone_success);
                //发送event给上个页面
                EventBusManager.getInstance().post(new BindPhoneEvent());
                // The dialog is cancelled before finish so it is not left attached to the window
                // of a finished activity.
                dialog.cancel();
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }
}
